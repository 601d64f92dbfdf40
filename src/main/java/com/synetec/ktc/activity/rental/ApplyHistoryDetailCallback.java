/*
 * Shows one application record's details once the server replies. On code 1 it copies the reply's
 * text fields into the detail views and turns the approval status code into a label. Other codes,
 * errors and timeouts hide loading and show a long toast.
 */
package com.synetec.ktc.activity.rental;

import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

/**
 * 申请记录详情 回调
 */
final class ApplyHistoryDetailCallback implements ClientListener {

	final ApplyHistoryDetailActivity activity;

	ApplyHistoryDetailCallback(ApplyHistoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(MessageOptions options, Exception e) {
		activity.hideLoading();
		// Uses the exception's message when it is non-empty, else the net_error string resource.
		String msg = (e != null && e.getMessage() != null && !e.getMessage().equals("")) ? e.getMessage() : activity.getResources().getString(R.string.net_error);
		ApplyHistoryDetailActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@Override
	public final void onReceive(DataMessage message) {
		activity.hideLoading();
		HashMap<String, Object> map = (HashMap<String, Object>) message.getContent();
		if (((Integer) map.get("code")).intValue() == 1) {
			// Appending an empty string turns a missing field into the text null instead of
			// failing.
			activity.areaNameText.setText(map.get("areaName") + "");
			activity.propertyNameText.setText(map.get("propertyName") + "");
			activity.propertyPhoneText.setText(map.get("propertyPhone") + "");
			activity.areaAddrText.setText(map.get("areaAddr") + "");
			activity.nameText.setText(map.get("name") + "");
			activity.doorNumberText.setText(map.get("doorNumber") + "");
			activity.mobileText.setText(map.get("mobile") + "");
			activity.parkingNoText.setText(map.get("parkingNo") + "");
			activity.commentsText.setText(map.get("comments") + "");

			// Five status codes map to fixed labels; any other code leaves approveStatusText
			// unchanged.
			if ((map.get("approveStatusCd")).equals("DONE")) {
				activity.approveStatusText.setText("审核通过");
			} else if (map.get("approveStatusCd").equals("FAIL")) {
				activity.approveStatusText.setText("审核不通过");
			} else if (map.get("approveStatusCd").equals("PND")) {
				activity.approveStatusText.setText("审核中");
			} else if (map.get("approveStatusCd").equals("PTC")) {
				activity.approveStatusText.setText("物业取消");
			} else if (map.get("approveStatusCd").equals("SC")) {
				activity.approveStatusText.setText("系统自动取消");
			}

		} else {
			// On a code other than 1, the server's msg field becomes the toast text.
			ApplyHistoryDetailActivity.showToast(activity.hostActivity, "" + map.get("msg").toString(), Toast.LENGTH_LONG);
		}
	}

	@Override
	public final void onTimeout(MessageOptions options) {
		activity.hideLoading();
		// Timeouts show the time_out resource string rather than any server text.
		ApplyHistoryDetailActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
