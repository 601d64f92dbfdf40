/*
 * Handles the server reply to a recharge request, and every path first hides the loading
 * indicator. A reply with code 1 passes its signData to startPay, while any other code, an error
 * or a timeout ends in a long toast.
 */
package com.synetec.ktc.activity.money;

import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class RechargePayCallback implements ClientListener {
	final RechargeActivity activity;

	RechargePayCallback(RechargeActivity rechargeActivity) {
		this.activity = rechargeActivity;
	}

	@Override
	public final void onError(MessageOptions messageOptions,
			Exception exception) {
		this.activity.hideLoading();
		String errorMsg;
		// Falls back to the net_error string when the exception or its message is null or empty,
		// so the toast never shows blank text.
		if ((exception == null) || (exception.getMessage() == null)
				|| (exception.getMessage().equals("")))
			errorMsg = this.activity.getResources().getString(R.string.net_error);
		else
			errorMsg = exception.getMessage();
		RechargeActivity.showToast(this.activity.hostActivity, errorMsg, Toast.LENGTH_LONG);
	}

	@Override
	public final void onReceive(DataMessage dataMessage) {
		this.activity.hideLoading();
		HashMap resultMap = (HashMap) dataMessage.getContent();
		// The reply content must be a HashMap whose code is an Integer, because a missing code
		// throws when unboxed.
		if (((Integer) resultMap.get("code")).intValue() == 1) {
			// Concatenating with "" turns a missing signData into the text "null" rather than
			// throwing, so startPay always receives a non-null string.
			this.activity.startPay("" + resultMap.get("signData"));
		} else {
			RechargeActivity.showToast(this.activity.hostActivity, ""
					+ resultMap.get("msg"), Toast.LENGTH_LONG);
		}
	}

	@Override
	public final void onTimeout(MessageOptions messageOptions) {
		this.activity.hideLoading();
		RechargeActivity.showToast(this.activity.hostActivity, this.activity.getResources()
				.getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
