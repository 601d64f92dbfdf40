/*
 * Handles the reply to submitting a rental application. The Ack's message is toasted whatever its
 * code, and only code 1 also closes the screen. Errors and timeouts hide loading and toast a
 * fallback text.
 */
package com.synetec.ktc.activity.rental;

import android.widget.Toast;

import com.synetec.ktc.R;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.content.Ack;

/**
 * 租赁申请提交 回调
 */
final class ApplyRentalCallback implements ClientListener {

	final ApplyRentalActivity activity;

	ApplyRentalCallback(ApplyRentalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(MessageOptions messageOptions, Exception exception) {
		activity.hideLoading();
		// An empty or missing exception message falls back to net_error.
		String msg = (exception != null && exception.getMessage() != null && !exception.getMessage().equals("")) ? exception.getMessage() : activity.getResources().getString(R.string.net_error);
		ApplyRentalActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@Override
	public final void onReceive(DataMessage dataMessage) {
		activity.hideLoading();
		Ack ack = (Ack) dataMessage.getContent();
		// The toast appears on both outcomes, so a failure keeps the screen open and shows the
		// server's message.
		ApplyRentalActivity.showToast(activity.hostActivity, ack.getMsg() + "", Toast.LENGTH_LONG);
		if (ack.getCode() == 1) {
			activity.finish();
		}
	}

	@Override
	public final void onTimeout(MessageOptions options) {
		activity.hideLoading();
		ApplyRentalActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
