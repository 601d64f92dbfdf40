/*
 * Handles replies to a next-page request for RentalHistoryListActivity and appends the returned
 * rows with addData. Errors and timeouts hide the loading indicator, disable paging and show a
 * toast. Unlike the first-page callback, they leave the no-network image and the list's visibility
 * alone.
 */
package com.synetec.ktc.activity.rental;

import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class RentalHistoryNextPageCallback implements ClientListener {
	final RentalHistoryListActivity activity;

	RentalHistoryNextPageCallback(RentalHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(MessageOptions arg0, Exception e) {
		activity.hideLoading();
		activity.listView.setPullLoadEnable(false);
		String msg;
		if (e != null && null != e.getMessage() && !e.getMessage().equals(""))
			msg = e.getMessage();
		else
			msg = activity.getResources().getString(R.string.net_error);
		RentalHistoryListActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(DataMessage arg0) {
		activity.hideLoading();
		HashMap<String, Object> resultMap = (HashMap<String, Object>) arg0
				.getContent();
		if ((int) resultMap.get("code") == 1) {
			Map<String, Object>[] histories = (Map<String, Object>[]) resultMap
					.get("list");
			if (null != histories && histories.length > 0) {
				// historyList is overwritten with only this page's rows, while the adapter builds
				// up all pages through addData.
				activity.historyList = Arrays.asList(histories);
				activity.adapter.addData(activity.historyList);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			// A code other than 1 only shows the msg toast; rows already shown stay.
			RentalHistoryListActivity.showToast(activity.hostActivity, ""
					+ resultMap.get("msg").toString(), Toast.LENGTH_LONG);
		}
		// The load-more footer is stopped after either branch, and paging stays on only while
		// hasNext is true, so a final page with hasNext false turns it off.
		activity.listView.stopLoadMore();
		if ((boolean) resultMap.get("hasNext"))
			activity.listView.setPullLoadEnable(true);
		else
			activity.listView.setPullLoadEnable(false);
	}

	@Override
	public void onTimeout(MessageOptions arg0) {
		activity.hideLoading();
		activity.listView.setPullLoadEnable(false);
		RentalHistoryListActivity.showToast(activity.hostActivity,
				activity.getResources().getString(R.string.time_out),
				Toast.LENGTH_LONG);
	}

}
