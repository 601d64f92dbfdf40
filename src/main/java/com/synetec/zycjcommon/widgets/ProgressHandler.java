/*
 * Refreshes a download dialog's size and percent labels from its progress bar whenever any message
 * arrives. Message contents are ignored, so a worker thread only has to post an empty message to
 * trigger an update on the handler's thread.
 */
package com.synetec.zycjcommon.widgets;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

final class ProgressHandler extends Handler {
	final DownloadProgressDialog dialog;

	/**
	 * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
	 * created on the thread that owns the dialog's views.
	 */
	ProgressHandler(DownloadProgressDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		int progress = dialog.progressBar.getProgress();
		int max = dialog.progressBar.getMax();
		// Dividing by 1048576 turns 524288 of 2097152 into 0.5 and 2.0, which are the two
		// arguments for sizeFormat.
		double dProgress = progress / (1024.0 * 1024.0);
		double dMax = max / (1024.0 * 1024.0);
		if (dialog.sizeFormat != null) {
			String format = dialog.sizeFormat;
			dialog.sizeText.setText(String.format(format, dProgress, dMax));
		} else {
			dialog.sizeText.setText("");
		}
		if (dialog.percentFormat != null) {
			// percentFormat receives a fraction rather than a percentage: 512 of 2048 gives 0.25.
			// A max of 0 yields NaN or infinity instead of throwing.
			double percent = (double) progress / (double) max;
			SpannableString string = new SpannableString(
					dialog.percentFormat
							.format(percent));
			string.setSpan(new StyleSpan(Typeface.BOLD), 0,
					string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			dialog.percentText.setText(string);
		} else {
			dialog.percentText.setText("");
		}
	}
}
