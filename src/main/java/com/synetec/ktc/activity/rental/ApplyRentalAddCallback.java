/*
 * Handles the reply to submitting an add application. An Ack with code 1 shows the activity's
 * success dialog, and any other code toasts the Ack's message. Errors and timeouts toast a
 * fallback text, and every path hides loading first.
 */
package com.synetec.ktc.activity.rental;

import android.widget.Toast;

import com.synetec.ktc.R;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.content.Ack;

/**
 * 提交添加申请 回调
 */
final class ApplyRentalAddCallback implements ClientListener {

	final ApplyRentalAddActivity activity;

	ApplyRentalAddCallback(ApplyRentalAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(MessageOptions messageOptions, Exception exception) {
		activity.hideLoading();
		// Falls back to net_error when the exception or its message is null or empty.
		String msg = (exception != null && exception.getMessage() != null && !exception.getMessage().equals("")) ? exception.getMessage() : activity.getResources().getString(R.string.net_error);
		ApplyRentalAddActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@Override
	public final void onReceive(DataMessage dataMessage) {
		activity.hideLoading();
		Ack ack = (Ack) dataMessage.getContent();
		if (ack.getCode() == 1) {
			activity.successDialog.show();
		} else {
			// Appending an empty string shows a null message as the text null rather than
			// throwing.
			ApplyRentalAddActivity.showToast(activity.hostActivity, ack.getMsg() + "", Toast.LENGTH_LONG);
		}
	}

	@Override
	public final void onTimeout(MessageOptions options) {
		activity.hideLoading();
		ApplyRentalAddActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
