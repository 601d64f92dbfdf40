/*
 * Timer task scheduled by focusPwdInput that asks the input method manager to show the soft
 * keyboard for pwdInput. It runs on the Timer's own thread, not the UI thread.
 */
package com.synetec.ktc.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowInputTask extends TimerTask {
	final BaseActivity activity;

	ShowInputTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.pwdInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.pwdInput, 0);
	}
}
