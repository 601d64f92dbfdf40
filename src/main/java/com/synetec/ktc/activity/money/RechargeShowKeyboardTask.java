/*
 * A TimerTask that, when run on its Timer's thread, asks the input method service for amountEdit's
 * context to show the soft keyboard on amountEdit with no flags.
 */
package com.synetec.ktc.activity.money;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class RechargeShowKeyboardTask extends TimerTask {
	final RechargeActivity activity;

	RechargeShowKeyboardTask(RechargeActivity rechargeActivity) {
		this.activity = rechargeActivity;
	}

	@Override
	public final void run() {
		((InputMethodManager) this.activity.amountEdit.getContext().getSystemService(
				"input_method")).showSoftInput(this.activity.amountEdit, 0);
	}
}
