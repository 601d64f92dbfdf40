/*
 * Dismisses the pay-password dialog, which needs showPwdDialog to have built pwdDialog first.
 */
package com.synetec.ktc.activity;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final BaseActivity activity;

	CancelClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pwdDialog.dismiss();
	}
}
