/*
 * Dialog button handler that opens AddPayPwdActivity with type "3" for a result under request code
 * 1, so the reserve screen gets control back in onActivityResult.
 */
package com.synetec.ktc.activity.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.synetec.ktc.activity.money.AddPayPwdActivity;

final class ReserveSetPayPwdClickListener implements DialogInterface.OnClickListener {
	final ReserveActivity activity;

	ReserveSetPayPwdClickListener(ReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivityForResult(new Intent(activity.hostActivity, AddPayPwdActivity.class).putExtra("type", "3"), 1);			
	}
}
