/*
 * TimerTask that opens the soft keyboard for CardSearchActivity's plateNumberInput when it fires,
 * after whatever delay its scheduler chose.
 */
package com.synetec.ktc.activity.pay;

import java.util.TimerTask;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the keyboard for the plate input.
 */
final class PlateInputTimerTask extends TimerTask {
	final CardSearchActivity activity;

	PlateInputTimerTask(CardSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The service is fetched from the input's own context; run is called on the Timer's
		// thread.
		InputMethodManager inputMgr = (InputMethodManager) activity.plateNumberInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.showSoftInput(activity.plateNumberInput, 0);
	}
}
