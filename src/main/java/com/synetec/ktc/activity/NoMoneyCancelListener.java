/*
 * Closes the no-balance dialog and keeps it built, so showNoMoneyDialog can show it again.
 */
package com.synetec.ktc.activity;

import android.view.View;

final class NoMoneyCancelListener implements View.OnClickListener {
	final BaseActivity activity;

	NoMoneyCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.noMoneyDialog.dismiss();
	}
}
