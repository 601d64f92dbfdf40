/*
 * Dialog button handler that starts AddPayPwdActivity from AccountActivity and waits for its
 * result.
 */
package com.synetec.ktc.activity.money;

import android.content.DialogInterface;
import android.content.Intent;

class AccountAddPayPwdClickListener implements android.content.DialogInterface.OnClickListener {
	final AccountActivity accountActivity;

	AccountAddPayPwdClickListener(AccountActivity accountActivity) {
		this.accountActivity = accountActivity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Request code 1 comes back to AccountActivity's onActivityResult, and the type extra is
		// always the string "3".
		accountActivity.startActivityForResult(new Intent(accountActivity.hostActivity, AddPayPwdActivity.class).putExtra("type", "3"), 1);
	}

}
