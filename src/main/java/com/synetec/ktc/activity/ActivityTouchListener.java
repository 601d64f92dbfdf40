package com.synetec.ktc.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Whatever focusPwdInput returns decides whether the touch is consumed. True stops further handling
 * of the event.
 */
final class ActivityTouchListener implements View.OnTouchListener {
	final BaseActivity activity;

	ActivityTouchListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		return BaseActivity.focusPwdInput(activity);
	}

}
