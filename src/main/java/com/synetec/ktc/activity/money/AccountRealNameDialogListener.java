/*
 * Opens the real-name update screen when any button of a dialog owned by AccountActivity is
 * clicked; the which argument is ignored, so every button leads to the same screen.
 */
package com.synetec.ktc.activity.money;

import android.content.DialogInterface;
import android.content.Intent;

import com.synetec.ktc.activity.my.UpdateRealNameActivity;

final class AccountRealNameDialogListener implements
		DialogInterface.OnClickListener {
	final AccountActivity activity;

	AccountRealNameDialogListener(AccountActivity accountActivity) {
		this.activity = accountActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// Started for result with request code 1, so AccountActivity receives the outcome in its
		// own result callback.
		this.activity.startActivityForResult(new Intent(this.activity.hostActivity,
				UpdateRealNameActivity.class), 1);
	}
}
