/*
 * Dismisses the version dialog. For a forced update, downloadRequested is still false at that
 * point, so the dismiss listener then finishes the activity.
 */
package com.synetec.ktc.activity;

import android.view.View;

final class VersionCancelListener implements View.OnClickListener {
	final BaseActivity activity;

	VersionCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.versionDialog.dismiss();
	}
}
