/*
 * Handles the reply for each further page of the application history list. Code 1 with a non-empty
 * list appends the page to the adapter through addData; other codes show the server message. Every
 * path ends the load-more state, and errors or timeouts switch load-more off.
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

/**
 * 申请记录列表加载更多 回调
 */
final class ApplyHistoryListMoreCallback implements ClientListener {

	final ApplyHistoryListActivity activity;

	ApplyHistoryListMoreCallback(ApplyHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(MessageOptions options, Exception e) {
		activity.hideLoading();
		activity.listView.stopLoadMore();// 结束加载更多
		activity.listView.setPullLoadEnable(false);// 隐藏更多
		String msg = (e != null && e.getMessage() != null && !e.getMessage().equals("")) ? e.getMessage() : activity.getResources().getString(R.string.net_error);
		ApplyHistoryListActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onReceive(DataMessage message) {
		activity.hideLoading();
		HashMap<String, Object> map = (HashMap<String, Object>) message.getContent();
		if (((Integer) map.get("code")).intValue() == 1) {
			Map<String, Object>[] list = (Map<String, Object>[]) map.get("list");
			if (list != null && list.length > 0) {
				// historyList is overwritten with just this page, while the adapter gets the page
				// appended to what it already shows.
				activity.historyList = Arrays.asList(list);
				activity.adapter.addData(activity.historyList);
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			ApplyHistoryListActivity.showToast(activity.hostActivity, "" + map.get("msg").toString(), Toast.LENGTH_LONG);
		}

		// Runs for both codes, so the reply's hasNext flag decides whether another page can be
		// loaded.
		activity.listView.stopLoadMore();// 结束加载更多
		// 是否有下页
		if (((Boolean) map.get("hasNext")).booleanValue()) {
			activity.listView.setPullLoadEnable(true);
		} else {
			activity.listView.setPullLoadEnable(false);
		}
	}

	@Override
	public final void onTimeout(MessageOptions options) {
		activity.hideLoading();
		activity.listView.stopLoadMore();// 结束加载更多
		// A timeout, like an error, leaves load-more off until a later reply sets it again.
		activity.listView.setPullLoadEnable(false);// 隐藏更多
		ApplyHistoryListActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
