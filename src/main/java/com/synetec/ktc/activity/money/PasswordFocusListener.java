/*
 * On any touch of its view, focuses the password field pwdInput7, moves the cursor to its end and
 * schedules AddPayPwdShowKeyboardTask 300 ms later on a new Timer.
 */
package com.synetec.ktc.activity.money;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

final class PasswordFocusListener implements View.OnTouchListener {

	final AddPayPwdActivity activity;

	PasswordFocusListener(AddPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		final Timer timer = new Timer();
		timer.schedule(new AddPayPwdShowKeyboardTask(this), 300);
		activity.pwdInput7.requestFocus();
		activity.pwdInput7.setSelection(activity.pwdInput7.getText().toString()
				.length());
		return false;
	}
}
