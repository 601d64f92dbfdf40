/*
 * Starts the account screen for each touch event its view reports, using the host activity as the
 * intent's context, and returns false so the event is not consumed.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.synetec.ktc.activity.money.AccountActivity;

final class AccountTouchListener implements View.OnTouchListener {
	final MenuMapActivity activity;

	AccountTouchListener(MenuMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		Intent intent = new Intent(this.activity.hostActivity, AccountActivity.class);
		this.activity.startActivity(intent);
		return false;
	}
}
