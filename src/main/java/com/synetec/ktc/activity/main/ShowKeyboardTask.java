/*
 * Timer task that opens the soft keyboard for the search field. It runs on the Timer's own thread
 * and gets the input method manager from keyInput's context.
 */
package com.synetec.ktc.activity.main;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
	final PointSearchListActivity activity;

	ShowKeyboardTask(PointSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		InputMethodManager inputManager = (InputMethodManager) activity.keyInput
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(activity.keyInput, 0);
	}
}
