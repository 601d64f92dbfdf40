/*
 * Timer task that asks the input method service to open the soft keyboard on pwdInput7 of the
 * activity reached through PasswordFocusListener.
 */
package com.synetec.ktc.activity.money;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class AddPayPwdShowKeyboardTask extends TimerTask {

	final PasswordFocusListener listener;

	AddPayPwdShowKeyboardTask(PasswordFocusListener pwdFocusListener) {
		this.listener = pwdFocusListener;
	}

	@Override
	public final void run() {
		// The service is looked up through the field's own context; flag 0 passes no extra show
		// flags.
		final InputMethodManager imm = (InputMethodManager) listener.activity.pwdInput7
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(listener.activity.pwdInput7, 0);
	}
}
