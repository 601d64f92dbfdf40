/*
 * Finishes the download's host activity when the progress dialog is cancelled, reaching it through
 * the callback's activity reference.
 */
package com.synetec.ktc.activity;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
	final DownloadCallback callback;

	DownloadCancelListener(DownloadCallback activity) {
		this.callback = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		callback.activity.hostActivity.finish();
	}

}
