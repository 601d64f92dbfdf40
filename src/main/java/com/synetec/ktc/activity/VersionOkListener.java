/*
 * The order matters: the flag must be set before dismiss so the dismiss listener does not finish
 * the activity, and only then does the download start.
 */
package com.synetec.ktc.activity;

import android.view.View;

final class VersionOkListener implements View.OnClickListener {
	final BaseActivity activity;

	VersionOkListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.downloadRequested = true;
		activity.versionDialog.dismiss();
		activity.downloadNewVersion();
	}
}
