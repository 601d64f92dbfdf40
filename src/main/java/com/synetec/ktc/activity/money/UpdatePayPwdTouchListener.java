package com.synetec.ktc.activity.money;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * The return value of focusInvisibleInput decides whether the touch is consumed and kept from the
 * view's default handling.
 */
class UpdatePayPwdTouchListener implements OnTouchListener {
	final UpdatePayPwdActivity updatePayPwdActivity;

	UpdatePayPwdTouchListener(UpdatePayPwdActivity updatePayPwdActivity) {
		this.updatePayPwdActivity = updatePayPwdActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return UpdatePayPwdActivity.focusInvisibleInput(updatePayPwdActivity);
	}

}
