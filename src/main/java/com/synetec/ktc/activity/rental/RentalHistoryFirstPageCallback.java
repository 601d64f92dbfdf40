/*
 * Handles the first-page or refresh reply for RentalHistoryListActivity. Success hides the
 * no-network image, shows the list and replaces the adapter's rows. Any failure shows the
 * no-network image. Every path ends the pull-to-refresh state and decides whether paging stays
 * enabled.
 */
package com.synetec.ktc.activity.rental;

import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class RentalHistoryFirstPageCallback implements ClientListener {
	final RentalHistoryListActivity activity;

	RentalHistoryFirstPageCallback(RentalHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(MessageOptions arg0, Exception e) {
		activity.hideLoading();
		// Showing the no-network image and disabling paging marks that no page was loaded.
		activity.noNetImage.setVisibility(View.VISIBLE);
		activity.listView.stopRefresh();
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
			activity.noNetImage.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			Map<String, Object>[] histories = (Map<String, Object>[]) resultMap
					.get("list");
			// A missing or empty list keeps the adapter's previous rows; otherwise setData
			// replaces them, whereas the next-page callback appends with addData.
			if (null != histories && histories.length > 0) {
				activity.historyList = Arrays.asList(histories);
				activity.adapter.setData(activity.historyList);
				activity.adapter.notifyDataSetChanged();
				// The header text is updated only when rows arrived.
				activity.listView.setHeaderText("刚刚");
			}
		} else {
			// A code other than 1 shows the image and the server's msg entry, but leaves the
			// list's visibility unchanged.
			activity.noNetImage.setVisibility(View.VISIBLE);
			RentalHistoryListActivity.showToast(activity.hostActivity, ""
					+ resultMap.get("msg").toString(), Toast.LENGTH_LONG);
		}
		// stopRefresh runs after both branches, and hasNext is unboxed without a check, so every
		// reply must include it.
		activity.listView.stopRefresh();
		if ((boolean) resultMap.get("hasNext"))
			activity.listView.setPullLoadEnable(true);
		else
			activity.listView.setPullLoadEnable(false);
	}

	@Override
	public void onTimeout(MessageOptions arg0) {
		activity.hideLoading();
		activity.noNetImage.setVisibility(View.VISIBLE);
		activity.listView.stopRefresh();
		activity.listView.setPullLoadEnable(false);
		RentalHistoryListActivity.showToast(activity.hostActivity,
				activity.getResources().getString(R.string.time_out),
				Toast.LENGTH_LONG);
	}

}
