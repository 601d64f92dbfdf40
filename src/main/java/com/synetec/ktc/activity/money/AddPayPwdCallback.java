/*
 * Handles the server's answer to AddPayPwdActivity's request to set a payment password. All three
 * callbacks hide the loading indicator and show a long toast. Only a reply whose Ack code is 1
 * also sets result code 102 and finishes the activity, so the starting activity receives 102 in
 * onActivityResult.
 */
package com.synetec.ktc.activity.money;

import android.widget.Toast;

import com.synetec.ktc.R;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.content.Ack;

/**
 * <p>
 * Title: 添加支付密码回调
 * </p>
 */
final class AddPayPwdCallback implements ClientListener {

	final AddPayPwdActivity activity;

	AddPayPwdCallback(AddPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(MessageOptions options, Exception error) {
		activity.hideLoading();
		// The message falls back to net_error when the error, or its message, is null or empty.
		String msg = (error == null || error.getMessage() == null || error
				.getMessage().equals("")) ? activity.getResources().getString(
				R.string.net_error) : error.getMessage();
		AddPayPwdActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@Override
	public final void onReceive(DataMessage message) {
		activity.hideLoading();
		Ack ack = (Ack) message.getContent();
		// The toast comes before the code check, so the server's msg is shown on failure as well;
		// + "" turns a null msg into "null".
		AddPayPwdActivity.showToast(activity.hostActivity, ack.getMsg() + "", Toast.LENGTH_LONG);
		if (ack.getCode() == 1) {
			activity.setResult(102);
			activity.finish();
		}
	}

	@Override
	public final void onTimeout(MessageOptions options) {
		activity.hideLoading();
		AddPayPwdActivity.showToast(activity.hostActivity, activity.getResources().getString(
				R.string.time_out), Toast.LENGTH_LONG);
	}
}
