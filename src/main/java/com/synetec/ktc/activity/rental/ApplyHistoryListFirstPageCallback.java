/*
 * Handles the reply for the first page of the application history list. Code 1 shows the list and,
 * when the page is non-empty, replaces the adapter's data and sets the header text. Other codes
 * show the no-network view and a toast. Every path stops the pull-to-refresh, and errors or
 * timeouts also turn off loading more.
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

/**
 * 申请记录列表第一页 回调
 */
final class ApplyHistoryListFirstPageCallback implements ClientListener {

	final ApplyHistoryListActivity activity;

	ApplyHistoryListFirstPageCallback(ApplyHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(MessageOptions options, Exception e) {
		activity.hideLoading();
		activity.noNetView.setVisibility(View.VISIBLE);
		activity.listView.stopRefresh();// 结束刷新
		// With no reply there is no hasNext, so load-more is switched off.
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
			activity.noNetView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);

			Map<String, Object>[] list = (Map<String, Object>[]) map.get("list");
			// An empty or absent list leaves the adapter's current rows in place.
			if (list != null && list.length > 0) {
				activity.historyList = Arrays.asList(list);
				activity.adapter.setData(activity.historyList);
				activity.adapter.notifyDataSetChanged();
				activity.listView.setHeaderText("刚刚");// 更新刷新时间
			}

		} else {
			activity.noNetView.setVisibility(View.VISIBLE);
			ApplyHistoryListActivity.showToast(activity.hostActivity, "" + map.get("msg").toString(), Toast.LENGTH_LONG);
		}

		// This and the hasNext check below run for both codes, so even a failure reply must carry
		// a hasNext value.
		activity.listView.stopRefresh();// 结束刷新
		// 是否有下页
		if (((Boolean) map.get("hasNext")).booleanValue()) {
			// A true hasNext turns on pull-to-load-more for the next page.
			activity.listView.setPullLoadEnable(true);
		} else {
			activity.listView.setPullLoadEnable(false);
		}
	}

	@Override
	public final void onTimeout(MessageOptions options) {
		activity.hideLoading();
		activity.noNetView.setVisibility(View.VISIBLE);
		activity.listView.stopRefresh();// 结束刷新
		activity.listView.setPullLoadEnable(false);// 隐藏更多
		ApplyHistoryListActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
