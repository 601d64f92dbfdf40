/*
 * Starts the settings screen for each touch event on its view, using the host activity as the
 * intent's context, and returns false so the event is not consumed.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.synetec.ktc.activity.my.SettingActivity;

final class SettingTouchListener implements View.OnTouchListener {
	final MenuMapActivity activity;

	SettingTouchListener(MenuMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		Intent intent = new Intent(activity.hostActivity, SettingActivity.class);
		activity.startActivity(intent);
		return false;
	}
}
