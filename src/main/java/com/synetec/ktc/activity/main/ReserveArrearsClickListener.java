/*
 * Dialog button handler that opens ArrearsDetailActivity for a result under request code 1, so
 * control returns to the reserve screen's onActivityResult.
 */
package com.synetec.ktc.activity.main;

import android.content.DialogInterface;
import android.content.Intent;

import com.synetec.ktc.activity.money.ArrearsDetailActivity;

final class ReserveArrearsClickListener implements DialogInterface.OnClickListener {
	final ReserveActivity activity;

	ReserveArrearsClickListener(ReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivityForResult(new Intent(activity.hostActivity, ArrearsDetailActivity.class), 1);	
	}
}
