/*
 * Attached only to forced-update dialogs. A dismissal after OK just clears the flag so the next
 * dismissal is judged afresh, and any other dismissal finishes the activity.
 */
package com.synetec.ktc.activity;

import android.content.DialogInterface;

final class VersionDismissListener implements DialogInterface.OnDismissListener {
	final BaseActivity activity;

	VersionDismissListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if(activity.downloadRequested)
			activity.downloadRequested = false;
		else
			activity.finish();

	}
}
