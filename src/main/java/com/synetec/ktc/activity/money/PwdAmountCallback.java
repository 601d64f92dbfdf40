/*
 * Handles the reply to saving the password-free amount from PwdAmountActivity, hiding the loading
 * indicator first. The reply is an Ack whose message is toasted whatever its code, and code 1 then
 * returns to AccountActivity and finishes. Errors and timeouts toast a fixed string.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.widget.Toast;

import com.synetec.ktc.R;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.content.Ack;

final class PwdAmountCallback implements ClientListener {

	final PwdAmountActivity activity;

	PwdAmountCallback(PwdAmountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(MessageOptions options, Exception error) {
		activity.hideLoading();
		String msg = (error == null || error.getMessage() == null || error
				.getMessage().equals("")) ? activity.getResources().getString(
				R.string.net_error) : error.getMessage();
		PwdAmountActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@Override
	public final void onReceive(DataMessage message) {
		activity.hideLoading();
		Ack ack = (Ack) message.getContent();
		// The toast comes before the code check, so both failures and successes show the server
		// text; appending "" turns a null message into "null".
		PwdAmountActivity.showToast(activity.hostActivity, ack.getMsg() + "", Toast.LENGTH_LONG);
		if (ack.getCode() == 1) {
			activity.startActivity(new Intent(activity.hostActivity,
					AccountActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			activity.finish();
		}
	}

	@Override
	public final void onTimeout(MessageOptions options) {
		activity.hideLoading();
		PwdAmountActivity.showToast(activity.hostActivity, activity.getResources().getString(
				R.string.time_out), Toast.LENGTH_LONG);
	}
}
