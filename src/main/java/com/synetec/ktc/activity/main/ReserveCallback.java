/*
 * Handles the server reply to a reservation submitted from ReserveActivity. On code 1 it opens
 * ReserveSuccessActivity with the prepaid amount and the booked duration, then finishes the
 * reserve screen. Any other code, an error or a timeout leaves the screen open and shows a toast.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.widget.Toast;

import com.synetec.ktc.R;
import com.synetec.ktc.util.MoneyUtil;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class ReserveCallback implements ClientListener {
	final ReserveActivity activity;

	ReserveCallback(ReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(MessageOptions action, Exception e) {
		activity.hideLoading();
		String errorMsg;
		// Uses the exception's message when it is present and non-empty, and otherwise falls back
		// to the net_error string.
		if (e != null && e.getMessage() != null && !e.getMessage().equals("")) {
			errorMsg = e.getMessage();
		} else {
			errorMsg = activity.getResources().getString(R.string.net_error);
		}
		ReserveActivity.showToast(activity.hostActivity, errorMsg, Toast.LENGTH_LONG);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onReceive(DataMessage dm) {
		activity.hideLoading();
		HashMap<String, Object> data = (HashMap<String, Object>) dm.getContent();
		if ((Integer) data.get("code") == 1) {
			Intent intent = new Intent(activity.hostActivity,
					ReserveSuccessActivity.class);
			intent.putExtra("prepaid",
					MoneyUtil.fenToYuanLong(data.get("prepaid")));
			// Duration in hours: the sum is cast to double before halving, so hourCount 3 and
			// halfHour 1 give 7 / 2 = 3.5 rather than 3.
			intent.putExtra("time", (double)(activity.hourCount * 2 + activity.halfHour) / 2);
			activity.startActivity(intent);
			activity.finish();
		} else {
			ReserveActivity.showToast(activity.hostActivity, "" + data.get("msg"),
					Toast.LENGTH_LONG);
		}
	}

	@Override
	public final void onTimeout(MessageOptions action) {
		activity.hideLoading();
		ReserveActivity.showToast(activity.hostActivity,
				activity.getResources().getString(R.string.time_out),
				Toast.LENGTH_LONG);
	}
}
