/*
 * Handles the reply to paying an arrears order from ArrearsDetailActivity, hiding the loading
 * indicator first in every case. Code 1 opens MyParkActivity and closes the detail screen. Any
 * other code toasts the reply's msg, and network errors or timeouts toast a fixed string.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.widget.Toast;

import com.synetec.ktc.R;
import com.synetec.ktc.activity.park.MyParkActivity;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

/**
 * <p>
 * Title: 欠费订单支付回调
 * </p>
 */
final class ArrearsPayCallback implements ClientListener {

	final ArrearsDetailActivity activity;

	ArrearsPayCallback(ArrearsDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onReceive(DataMessage message) {
		activity.hideLoading();
		HashMap<String, Object> map = (HashMap<String, Object>) message
				.getContent();
		if (((Integer) map.get("code")) == 1) {
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing MyParkActivity in the task to the top and
			// removes the screens above it; finish then ends this screen as well.
			activity.startActivity(new Intent(activity.hostActivity,
					MyParkActivity.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP));
			activity.finish();
		} else {
			ArrearsDetailActivity.showToast(activity.hostActivity, map.get("msg").toString() + "",
					Toast.LENGTH_LONG);
		}
	}

	@Override
	public final void onError(MessageOptions options, Exception error) {
		activity.hideLoading();
		// An absent or empty exception message is replaced by the net_error string.
		String msg = (error == null || error.getMessage() == null || error
				.getMessage().equals("")) ? activity.getResources().getString(
				R.string.net_error) : error.getMessage();
		ArrearsDetailActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@Override
	public final void onTimeout(MessageOptions options) {
		activity.hideLoading();
		ArrearsDetailActivity.showToast(activity.hostActivity, activity.getResources().getString(
				R.string.time_out), Toast.LENGTH_LONG);
	}
}
