/*
 * When pwdInput gains focus, sets the password dialog's window to keep the soft keyboard visible.
 * Losing focus changes nothing.
 */
package com.synetec.ktc.activity;

import android.view.View;
import android.view.WindowManager;

final class SoftInputFocusListener implements View.OnFocusChangeListener {
	final BaseActivity activity;

	SoftInputFocusListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus)
			activity.pwdDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
}
