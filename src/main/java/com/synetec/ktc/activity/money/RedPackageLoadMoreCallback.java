/*
 * Handles replies for later pages of the red package list. A code 1 reply with items appends them
 * to the adapter, an empty page changes nothing, and any other code toasts msg. Each reply then
 * stops the load-more footer and sets load-more from hasNext, while errors and timeouts stop it
 * and switch load-more off.
 */
package com.synetec.ktc.activity.money;

import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class RedPackageLoadMoreCallback implements ClientListener {
	final RedPackageListActivity activity;

	RedPackageLoadMoreCallback(RedPackageListActivity redPackageListActivity) {
		this.activity = redPackageListActivity;
	}

	@Override
	public final void onError(MessageOptions messageOptions,
			Exception exception) {
		this.activity.hideLoading();
		this.activity.redPackageListView.stopLoadMore();
		// Load-more stays off until a later reply, such as a refresh handled by
		// RedPackageListCallback, sets it again from hasNext.
		this.activity.redPackageListView.setPullLoadEnable(false);
		String errorMsg;
		if ((exception == null) || (exception.getMessage() == null)
				|| (exception.getMessage().equals("")))
			errorMsg = this.activity.getResources().getString(R.string.net_error);
		else
			errorMsg = exception.getMessage();
		RedPackageListActivity.showToast(this.activity.hostActivity, errorMsg,
				Toast.LENGTH_LONG);
	}

	@Override
	public final void onReceive(DataMessage dataMessage) {
		this.activity.hideLoading();
		HashMap resultMap = (HashMap) dataMessage.getContent();
		if (((Integer) resultMap.get("code")).intValue() == 1) {
			Map[] items = (Map[]) resultMap.get("list");
			if ((items != null) && (items.length > 0)) {
				// redPackageList is overwritten with only this page's items, not the accumulated
				// list; the adapter receives the same page through appendRedPackages.
				this.activity.redPackageList = Arrays.asList(items);
				this.activity.redPackageAdapter.appendRedPackages(this.activity.redPackageList);
				this.activity.redPackageAdapter.notifyDataSetChanged();
			}
		} else {
			RedPackageListActivity.showToast(this.activity.hostActivity, ""
					+ resultMap.get("msg").toString(), Toast.LENGTH_LONG);
		}
		this.activity.redPackageListView.stopLoadMore();
		// As with the first page, hasNext must be a Boolean in every reply, including failed ones.
		boolean hasNext = ((Boolean) resultMap.get("hasNext")).booleanValue();
		if (hasNext)
			this.activity.redPackageListView.setPullLoadEnable(true);
		else
			this.activity.redPackageListView.setPullLoadEnable(false);
	}

	@Override
	public final void onTimeout(MessageOptions messageOptions) {
		this.activity.hideLoading();
		this.activity.redPackageListView.stopLoadMore();
		this.activity.redPackageListView.setPullLoadEnable(false);
		RedPackageListActivity.showToast(this.activity.hostActivity, this.activity
				.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
