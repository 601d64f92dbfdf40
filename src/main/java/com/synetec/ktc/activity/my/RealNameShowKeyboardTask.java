/*
 * Timer task that asks the input method service to show the soft keyboard for the real-name field
 * of UpdateRealNameActivity.
 */
package com.synetec.ktc.activity.my;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 描述：更改姓名显示键盘任务
 */
final class RealNameShowKeyboardTask extends TimerTask {
	final UpdateRealNameActivity activity;
	RealNameShowKeyboardTask(UpdateRealNameActivity activity){ super(); this.activity = activity; }

	@Override
	public final void run() {
		// Flag 0 requests the keyboard without the implicit or forced flags, targeting the
		// real-name field.
		InputMethodManager inputMgr = (InputMethodManager)activity.realNameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.showSoftInput(activity.realNameEdit, 0);
	}
}
