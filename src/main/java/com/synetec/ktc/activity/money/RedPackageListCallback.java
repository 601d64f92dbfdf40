/*
 * Handles the first-page load of the red package list. A code 1 reply replaces the adapter's data
 * with the received items, or with an empty list, and sets the pull header text. Any other code
 * shows the no-net image and toasts msg. After any reply the refresh stops and load-more follows
 * hasNext; errors and timeouts stop the refresh, show the no-net image and turn load-more off.
 */
package com.synetec.ktc.activity.money;

import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class RedPackageListCallback implements ClientListener {
	final RedPackageListActivity activity;

	RedPackageListCallback(RedPackageListActivity redPackageListActivity) {
		this.activity = redPackageListActivity;
	}

	@Override
	public final void onError(MessageOptions messageOptions,
			Exception exception) {
		this.activity.hideLoading();
		this.activity.noNetImage.setVisibility(View.VISIBLE);
		this.activity.redPackageListView.stopRefresh();
		// Load-more stays off after a failed first page until a later reply sets it from hasNext.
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
			this.activity.noNetImage.setVisibility(View.GONE);
			this.activity.redPackageListView.setVisibility(View.VISIBLE);
			Map[] items = (Map[]) resultMap.get("list");
			if ((items != null) && (items.length > 0)) {
				// Arrays.asList gives a fixed-size list backed by the items array, and that list
				// becomes the activity's redPackageList and is passed to setRedPackages.
				this.activity.redPackageList = Arrays.asList(items);
				this.activity.redPackageAdapter.setRedPackages(this.activity.redPackageList);
				this.activity.redPackageAdapter.notifyDataSetChanged();
				this.activity.redPackageListView
						.setHeaderText("刚刚");
			} else {
				// An empty or missing list still replaces the previous one before the adapter is
				// notified, so older rows are not kept as if they were current.
				this.activity.redPackageList = new ArrayList<Map<String, Object>>();
				this.activity.redPackageAdapter.setRedPackages(this.activity.redPackageList);
				this.activity.redPackageAdapter.notifyDataSetChanged();
				this.activity.redPackageListView.setHeaderText("刚刚");
			}
		} else {
			this.activity.noNetImage.setVisibility(View.VISIBLE);
			RedPackageListActivity.showToast(this.activity.hostActivity, ""
					+ resultMap.get("msg").toString(), Toast.LENGTH_LONG);
		}
		this.activity.redPackageListView.stopRefresh();
		// hasNext is read for every reply, including failed ones, so the reply must carry it as a
		// Boolean; a missing value throws when unboxed.
		boolean hasNext = ((Boolean) resultMap.get("hasNext")).booleanValue();
		if (hasNext)
			this.activity.redPackageListView.setPullLoadEnable(true);
		else
			this.activity.redPackageListView.setPullLoadEnable(false);
	}

	@Override
	public final void onTimeout(MessageOptions messageOptions) {
		this.activity.hideLoading();
		this.activity.noNetImage.setVisibility(View.VISIBLE);
		this.activity.redPackageListView.stopRefresh();
		this.activity.redPackageListView.setPullLoadEnable(false);
		RedPackageListActivity.showToast(this.activity.hostActivity, this.activity
				.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
