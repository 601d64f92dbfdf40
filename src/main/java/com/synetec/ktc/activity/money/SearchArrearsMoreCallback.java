/*
 * Handles the reply to a next-page arrears request for SearchArrearsListActivity, appending rows
 * instead of replacing them. Timeout and error both end the load-more gesture, disable further
 * paging and toast the time_out string. On success a non-empty page goes to the adapter's
 * addItems; a non-success code only toasts the server message. After any parsed reply, the hasNext
 * flag decides whether paging stays enabled.
 */
package com.synetec.ktc.activity.money;

import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

class SearchArrearsMoreCallback implements ClientListener {

	final SearchArrearsListActivity searchArrearsListActivity;

	SearchArrearsMoreCallback(SearchArrearsListActivity searchArrearsListActivity) {
		this.searchArrearsListActivity = searchArrearsListActivity;
	}

	@Override
	public void onTimeout(MessageOptions options) {
		searchArrearsListActivity.hideLoading();
		searchArrearsListActivity.listView.stopLoadMore();
		searchArrearsListActivity.listView.setPullLoadEnable(false);
		searchArrearsListActivity.showToast(searchArrearsListActivity.hostActivity, searchArrearsListActivity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}

	@Override
	public void onError(MessageOptions options, Exception arg1) {
		searchArrearsListActivity.hideLoading();
		searchArrearsListActivity.listView.stopLoadMore();
		searchArrearsListActivity.listView.setPullLoadEnable(false);
		searchArrearsListActivity.showToast(searchArrearsListActivity.hostActivity, searchArrearsListActivity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(DataMessage arg1) {
		searchArrearsListActivity.hideLoading();
		// This reply lives only in a local map, so infoMap on the activity keeps the first page's
		// reply and the count and money totals are not touched here.
		HashMap<String, Object> map = (HashMap<String, Object>) arg1.getContent();
		if (((Integer) map.get("code")) == 1) {
			searchArrearsListActivity.listView.setVisibility(View.VISIBLE);
			searchArrearsListActivity.dateLayout.setVisibility(View.VISIBLE);
			searchArrearsListActivity.noNetIcon.setVisibility(View.GONE);
			Map<String, Object>[] lists = (Map<String, Object>[]) map.get("list");
			if (lists != null && lists.length > 0) {
				System.out.println(lists);
				searchArrearsListActivity.arrearList = Arrays.asList(lists);
				// arrearList now holds only this page, and the adapter receives it through
				// addItems rather than the setItems used for a fresh list.
				searchArrearsListActivity.adapter.addItems(searchArrearsListActivity.arrearList);
				searchArrearsListActivity.adapter.notifyDataSetChanged();
				searchArrearsListActivity.listView.setHeaderText("刚刚");
			}
		} else {
			searchArrearsListActivity.showToast(searchArrearsListActivity.hostActivity, "" + map.get("msg").toString(), Toast.LENGTH_LONG);
		}
		// stopLoadMore ends the footer gesture, where the first-page callback ends the pull-down
		// with stopRefresh.
		searchArrearsListActivity.listView.stopLoadMore();
		// A reply without hasNext throws on unboxing; false leaves paging disabled.
		if ((Boolean) map.get("hasNext")) {
			searchArrearsListActivity.listView.setPullLoadEnable(true);
		} else {
			searchArrearsListActivity.listView.setPullLoadEnable(false);
		}
	}

}
