/*
 * Timer task that asks the input method service to show the soft keyboard for the old-password
 * field of UpdateLoginPwdActivity.
 */
package com.synetec.ktc.activity.my;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 描述：登录密码显示键盘任务
 */
final class LoginPwdShowKeyboardTask extends TimerTask {
	final UpdateLoginPwdActivity activity;
	LoginPwdShowKeyboardTask(UpdateLoginPwdActivity activity){ super(); this.activity = activity; }

	@Override
	public final void run() {
		InputMethodManager inputMgr = (InputMethodManager)activity.oldPwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 requests the keyboard without the implicit or forced flags.
		inputMgr.showSoftInput(activity.oldPwdEdit, 0);
	}
}
