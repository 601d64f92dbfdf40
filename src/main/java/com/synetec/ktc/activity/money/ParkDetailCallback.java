/*
 * Handles the reply to a payment sent from ParkDetailActivity. On code 1 it opens
 * MoneyPaySuccessActivity with the paid amount and finishes this screen. Otherwise it toasts the
 * reply message, the network error text or the timeout text.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class ParkDetailCallback implements ClientListener {

	final ParkDetailActivity activity;

	ParkDetailCallback(ParkDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onReceive(DataMessage message) {
		activity.hideLoading();
		HashMap<String, Object> map = (HashMap<String, Object>) message
				.getContent();
		if (((Integer) map.get("code")) == 1) {
			// The amount string from parsedResult is parsed and scaled by discountRate as a
			// percentage; e.g. "20" with discountRate 80 gives 20 × 80 / 100 = 16.0, which is
			// passed as "￥16.0".
			activity.startActivity(new Intent(activity.hostActivity,
					MoneyPaySuccessActivity.class).putExtra(
					"amount",
					"￥"
							+ (Double.parseDouble(activity.parsedResult
									.get("amount")) * activity.discountRate / 100.0)));
			activity.finish();
		} else {
			// Concatenating with "" turns a missing msg into the text "null" rather than throwing.
			ParkDetailActivity.showToast(activity.hostActivity, "" + map.get("msg"),
					Toast.LENGTH_LONG);
		}
	}

	@Override
	public final void onError(MessageOptions options, Exception error) {
		activity.hideLoading();
		String msg = (error == null || error.getMessage() == null || error
				.getMessage().equals("")) ? activity.getResources().getString(
				R.string.net_error) : error.getMessage();
		ParkDetailActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@Override
	public final void onTimeout(MessageOptions options) {
		activity.hideLoading();
		ParkDetailActivity.showToast(activity.hostActivity, activity.getResources().getString(
				R.string.time_out), Toast.LENGTH_LONG);
	}

}
