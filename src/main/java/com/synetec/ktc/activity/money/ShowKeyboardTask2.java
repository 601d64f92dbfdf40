package com.synetec.ktc.activity.money;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask2 extends TimerTask {

	final PasswordFocusListener activity;

	ShowKeyboardTask2(PasswordFocusListener pwdFocusListener) {
		this.activity = pwdFocusListener;
	}

	@Override
	public final void run() {
		final InputMethodManager imm = (InputMethodManager) activity.activity.pwdInput7
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.activity.pwdInput7, 0);
	}
}
