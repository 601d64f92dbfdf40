/*
 * Opens MyParkActivity from the map screen on touch, with hostActivity as the Intent context. It
 * returns false, so the touch is not consumed and the view still receives it.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.synetec.ktc.activity.park.MyParkActivity;

final class OpenMyParkTouchListener implements View.OnTouchListener {
	final MenuMapActivity activity;
	
	OpenMyParkTouchListener(MenuMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.startActivity(new Intent(activity.hostActivity, MyParkActivity.class));
		return false;
	}
}
