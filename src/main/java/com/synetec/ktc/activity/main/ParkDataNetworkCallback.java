/*
 * Turns the reply to a park query over the zycj network client into the activity's pointList, and
 * shows a toast for errors, timeouts and non-success codes.
 */
package com.synetec.ktc.activity.main;

import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

/**
 * Every outcome sets pointList, which is empty on failure, and then calls refreshParksOnMapMove, so the merge
 * always runs once this request ends.
 */
final class ParkDataNetworkCallback implements ClientListener {
	final MenuMapActivity activity;

	ParkDataNetworkCallback(MenuMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(MessageOptions arg0, Exception exception) {

		activity.pointList = new ArrayList<Map<String, Object>>();
		String errorMsg = activity.getResources().getString(R.string.net_error);
		// A null exception or an empty message falls back to the net_error resource text.
		if (null != exception && null != exception.getMessage()
				&& !"".equals(exception.getMessage())) {
			errorMsg = exception.getMessage();
		}
		MenuMapActivity.showToast(activity.hostActivity, errorMsg, Toast.LENGTH_LONG);
		MenuMapActivity.refreshParksOnMapMove(activity);
	}

	@Override
	public final void onReceive(DataMessage message) {

		// The raw message is kept on the activity even when the code reports failure.
		activity.dataMessage = message;
		@SuppressWarnings("unchecked")
		Map<String, Object> content = (HashMap<String, Object>) message
				.getContent();
		int resultCode = (Integer) content.get("code");
		// Code 1 means success. Any other code empties pointList and shows the reply's "msg"
		// entry.
		if (resultCode == 1) {
			Map<String, Object>[] result = (Map<String, Object>[]) content
					.get("list");
			if (null == result || result.length <= 0) {
				activity.pointList = new ArrayList<Map<String, Object>>();
			} else {
				if (activity.pointList == null) {
					activity.pointList = new ArrayList<Map<String, Object>>();
				}
				// Arrays.asList is fixed-size. The ArrayList copy lets later code add to the list,
				// as MergeParksTask does when this list has become parkList.
				activity.pointList = new ArrayList<Map<String, Object>>(Arrays.asList(result));
			}
		} else {
			activity.pointList = new ArrayList<Map<String, Object>>();
			MenuMapActivity.showToast(activity.hostActivity, content.get("msg").toString(),
					Toast.LENGTH_LONG);
		}
		MenuMapActivity.refreshParksOnMapMove(activity);
	}

	@Override
	public final void onTimeout(MessageOptions arg0) {
		activity.pointList = new ArrayList<Map<String, Object>>();
		MenuMapActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out),
				Toast.LENGTH_LONG);
		MenuMapActivity.refreshParksOnMapMove(activity);
	}
}
