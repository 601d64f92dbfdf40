/*
 * Dialog button listener that logs the user out. It clears the cached profile, opens LoginActivity
 * with the isQuit extra set to true, and finishes the host activity.
 */
package com.synetec.ktc.activity.my;

import android.content.DialogInterface;
import android.content.Intent;

import com.synetec.ktc.MainApplication;
import com.synetec.ktc.activity.start.LoginActivity;

final class SettingLogoutClickListener implements DialogInterface.OnClickListener{
	final SettingActivity activity;
	SettingLogoutClickListener(SettingActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MainApplication.getInstance().clearProfile();
		activity.startActivity(new Intent(activity.hostActivity, LoginActivity.class).putExtra("isQuit", true));
		// Finishing hostActivity after starting the login screen means pressing back does not
		// return to it.
		activity.hostActivity.finish();
	}
}
