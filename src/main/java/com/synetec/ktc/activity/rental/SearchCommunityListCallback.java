/*
 * Handles the first-page search reply for SearchCommunityListActivity. Success hides the
 * no-network image, shows the list and replaces the adapter's rows through setData. Failures show
 * the no-network image, end the refresh state and disable paging. Each onReceive, whether it
 * succeeds or not, ends by revealing addLayout, which errors and timeouts leave as it is.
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

final class SearchCommunityListCallback implements ClientListener {
	final SearchCommunityListActivity activity;

	SearchCommunityListCallback(SearchCommunityListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(MessageOptions arg0, Exception e) {
		activity.hideLoading();
		// Errors and timeouts stop the refresh and turn paging off; only a later reply with
		// hasNext true turns it back on.
		activity.noNetImage.setVisibility(View.VISIBLE);
		activity.listView.stopRefresh();
		activity.listView.setPullLoadEnable(false);
		String msg;
		if (e != null && null != e.getMessage() && !e.getMessage().equals(""))
			msg = e.getMessage();
		else
			msg = activity.getResources().getString(R.string.net_error);
		SearchCommunityListActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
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
			Map<String, Object>[] _list = (Map<String, Object>[]) resultMap
					.get("list");
			// Rows replace earlier results only when the list is non-empty; an empty result leaves
			// the previous rows on screen.
			if (null != _list && _list.length > 0) {
				activity.resultList = Arrays.asList(_list);
				activity.adapter.setData(activity.resultList);
				activity.adapter.notifyDataSetChanged();
				activity.listView.setHeaderText("刚刚");
			}
		} else {
			// A code other than 1 shows the no-network image and the server's msg entry, but the
			// list's visibility is not changed.
			activity.noNetImage.setVisibility(View.VISIBLE);
			SearchCommunityListActivity.showToast(activity.hostActivity, ""
					+ resultMap.get("msg").toString(), Toast.LENGTH_LONG);
		}
		activity.listView.stopRefresh();
		// hasNext is unboxed on every reply, so it must be present whatever the code.
		if ((boolean) resultMap.get("hasNext"))
			activity.listView.setPullLoadEnable(true);
		else
			activity.listView.setPullLoadEnable(false);

		// addLayout becomes visible after any received reply, even one with a code other than 1 or
		// with no rows.
		activity.addLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTimeout(MessageOptions arg0) {
		activity.hideLoading();
		activity.noNetImage.setVisibility(View.VISIBLE);
		activity.listView.stopRefresh();
		activity.listView.setPullLoadEnable(false);
		SearchCommunityListActivity.showToast(activity.hostActivity,
				activity.getResources().getString(R.string.time_out),
				Toast.LENGTH_LONG);
	}
}
