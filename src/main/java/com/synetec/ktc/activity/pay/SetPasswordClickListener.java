/*
 * Dialog button handler shared by screens that need a pay password: it starts AddPayPwdActivity
 * with extra type "3" for a result, so the starting BaseActivity's onActivityResult sees request
 * code 1 when it returns.
 */
package com.synetec.ktc.activity.pay;

import android.content.DialogInterface;
import android.content.Intent;

import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.money.AddPayPwdActivity;

/**
 * "去设置": opens the pay-password screen with type "3" and request code 1 (PayActivity,
 * ParkFinishActivity).
 */
public final class SetPasswordClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	public SetPasswordClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivityForResult(new Intent(activity.hostActivity, AddPayPwdActivity.class).putExtra("type", "3"), 1);
	}
}
