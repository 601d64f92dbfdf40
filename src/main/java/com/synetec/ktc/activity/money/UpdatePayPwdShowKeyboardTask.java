/*
 * Timer task that opens the soft keyboard for the pwdInvisible field of UpdatePayPwdActivity.
 */
package com.synetec.ktc.activity.money;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class UpdatePayPwdShowKeyboardTask extends TimerTask {
	final UpdatePayPwdActivity updatePayPwdActivity;

	UpdatePayPwdShowKeyboardTask(UpdatePayPwdActivity updatePayPwdActivity) {
		this.updatePayPwdActivity = updatePayPwdActivity;
	}

	@Override
	public void run() {
		// The input method service is looked up through the field's own context, and flag 0
		// requests the keyboard with no extra show options.
		InputMethodManager inputMethodManager = (InputMethodManager) updatePayPwdActivity.pwdInvisible.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(updatePayPwdActivity.pwdInvisible, 0);
	}

}
