/*
 * Shows a red package's details from a server reply, and every callback first hides the loading
 * indicator. Code 1 fills in and shows a dialog that is built only on first use, any other code
 * toasts the reply's msg, and errors or timeouts toast a fallback text.
 */
package com.synetec.ktc.activity.money;

import android.text.Html;
import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class RedPackageDetailCallback implements ClientListener {
	final RedPackageListActivity activity;

	RedPackageDetailCallback(
			RedPackageListActivity redPackageListActivity) {
		this.activity = redPackageListActivity;
	}

	@Override
	public final void onError(MessageOptions messageOptions,
			Exception exception) {
		this.activity.hideLoading();
		String errorMsg;
		// Uses net_error when the exception or its message is null or empty.
		if ((exception == null) || (exception.getMessage() == null)
				|| (exception.getMessage().equals("")))
			errorMsg = this.activity.getResources().getString(R.string.net_error);
		else
			errorMsg = exception.getMessage();
		RedPackageListActivity.showToast(this.activity.hostActivity, errorMsg,
				Toast.LENGTH_LONG);
	}

	@Override
	public final void onReceive(DataMessage dataMessage) {
		this.activity.hideLoading();
		HashMap resultMap = (HashMap) dataMessage.getContent();
		if (((Integer) resultMap.get("code")).intValue() == 1) {
			// initRedPackageDialog must set redPackageDialog and both text views before they are
			// used below.
			if (this.activity.redPackageDialog == null)
				RedPackageListActivity.initRedPackageDialog(this.activity);
			// msg is rendered as HTML for the title, while hbsm goes in as plain text;
			// concatenating with "" turns a missing value into "null".
			this.activity.dialogTitleText
					.setText(Html.fromHtml(""
							+ resultMap.get("msg")));
			this.activity.dialogContentText.setText(""
					+ resultMap.get("hbsm"));
			// The same dialog is reused on later replies, so only the two texts change between
			// shows.
			this.activity.redPackageDialog.show();
		} else {
			// The reply must carry msg here, since toString is called on it before concatenation.
			RedPackageListActivity.showToast(this.activity.hostActivity, ""
					+ resultMap.get("msg").toString(), Toast.LENGTH_LONG);
		}
	}

	@Override
	public final void onTimeout(MessageOptions messageOptions) {
		this.activity.hideLoading();
		RedPackageListActivity.showToast(this.activity.hostActivity, this.activity
				.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
