/*
 * Opens the recharge screen for a result with request code 1, then closes the no-balance dialog.
 * If that screen returns result code 102, onActivityResult calls onDataRefresh.
 */
package com.synetec.ktc.activity;

import android.content.Intent;
import android.view.View;

import com.synetec.ktc.activity.money.RechargeActivity;

final class RechargeClickListener implements View.OnClickListener {
	final BaseActivity activity;

	RechargeClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(		
				new Intent(activity.hostActivity, RechargeActivity.class), 1);
		activity.noMoneyDialog.dismiss();
	}
}
