/*
 * Timer task that asks the system input-method service to show the soft keyboard for pwdInput7 of
 * AddPayPwdActivity, with no flags.
 */
package com.synetec.ktc.activity.money;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowInputTask extends TimerTask {

	final AddPayPwdActivity activity;

	ShowInputTask(AddPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		((InputMethodManager) activity.pwdInput7.getContext().getSystemService(
				"input_method")).showSoftInput(activity.pwdInput7, 0);
	}
}
