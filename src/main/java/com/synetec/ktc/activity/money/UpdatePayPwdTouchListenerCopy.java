package com.synetec.ktc.activity.money;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Same delegation as UpdatePayPwdTouchListener: the result of focusInvisibleInput decides whether
 * the touch is consumed.
 */
class UpdatePayPwdTouchListenerCopy implements OnTouchListener {
	final UpdatePayPwdActivity updatePayPwdActivity;

	UpdatePayPwdTouchListenerCopy(UpdatePayPwdActivity updatePayPwdActivity) {
		this.updatePayPwdActivity = updatePayPwdActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return UpdatePayPwdActivity.focusInvisibleInput(updatePayPwdActivity);
	}

}
