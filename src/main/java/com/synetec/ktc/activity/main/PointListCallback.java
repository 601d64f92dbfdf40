/*
 * Handles the socket client's reply for the park list behind listView1 in PointListActivity. Each
 * of onReceive, onError and onTimeout hides the loading indicator, stops the pull-to-refresh and
 * disables pull-to-load. This callback therefore never enables paging. Errors, timeouts and
 * non-success codes also show noNetImage1 and a toast.
 */
package com.synetec.ktc.activity.main;

import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

/**
 * 回调函数
 */
final class PointListCallback implements ClientListener {

	final PointListActivity activity;

	PointListCallback(PointListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(MessageOptions action, Exception error) {
		activity.hideLoading();
		activity.noNetImage1.setVisibility(View.VISIBLE);
		activity.listView1.stopRefresh();
		activity.listView1.setPullLoadEnable(false);
		String errorMsg;
		// Prefers the exception's own message, and falls back to the net_error string when the
		// exception or its message is null or empty.
		if (error != null && error.getMessage() != null
				&& !error.getMessage().equals("")) {
			errorMsg = error.getMessage();
		} else {
			errorMsg = activity.getResources().getString(R.string.net_error);
		}
		PointListActivity.showToast(activity.hostActivity, errorMsg, Toast.LENGTH_LONG);
	}

	@Override
	public final void onReceive(DataMessage dm) {
		activity.hideLoading();
		@SuppressWarnings("unchecked")
		HashMap<String, Object> ret = (HashMap<String, Object>) dm.getContent();
		// Code 1 is the success branch. There the content map holds the rows under "list" as an
		// array of maps.
		if ((Integer) ret.get("code") == 1) {
			activity.noNetImage1.setVisibility(View.GONE);
			activity.listView1.setVisibility(View.VISIBLE);
			@SuppressWarnings("unchecked")
			Map<String, Object>[] NListMap = (Map<String, Object>[]) ret
					.get("list");
			// A null or empty array leaves list1Data and the shown parks unchanged. Otherwise the
			// rows are copied into a fresh ArrayList, so list1Data is growable rather than the
			// fixed-size view Arrays.asList returns, and showIntentParks displays them.
			if (NListMap != null && NListMap.length > 0) {
				List<Map<String, Object>> NList = Arrays.asList(NListMap);
				activity.list1Data = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> map : NList) {
					activity.list1Data.add(map);
				}
				activity.showIntentParks();
			}
		} else {
			activity.noNetImage1.setVisibility(View.VISIBLE);
			PointListActivity.showToast(activity.hostActivity, "" + ret.get("msg").toString(),
					Toast.LENGTH_LONG);
		}
		activity.listView1.stopRefresh();
		activity.listView1.setPullLoadEnable(false);
	}

	@Override
	public final void onTimeout(MessageOptions action) {
		activity.hideLoading();
		activity.noNetImage1.setVisibility(View.VISIBLE);
		activity.listView1.stopRefresh();
		activity.listView1.setPullLoadEnable(false);
		PointListActivity.showToast(activity.hostActivity,
				activity.getResources().getString(R.string.time_out),
				Toast.LENGTH_LONG);
	}
}
