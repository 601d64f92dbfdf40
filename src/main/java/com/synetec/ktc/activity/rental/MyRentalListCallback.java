/*
 * Handles replies to a paged rental-list request for MyRentalListActivity. A successful reply
 * appends its rows to the adapter, while errors and timeouts stop the load-more footer and turn
 * paging off. In every case the loading indicator is hidden first.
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

final class MyRentalListCallback implements ClientListener {
	
	final MyRentalListActivity activity;
	
	MyRentalListCallback(MyRentalListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(MessageOptions arg0, Exception e) {
		activity.hideLoading();
		// Paging is switched off after a failure; only a later successful reply with hasNext true
		// turns it back on.
		activity.listView.stopLoadMore();
		activity.listView.setPullLoadEnable(false);
		String msg;
		if (e != null && null != e.getMessage() && !e.getMessage().equals(""))
			msg = e.getMessage();
		else
			msg = activity.getResources().getString(R.string.net_error);
		MyRentalListActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(DataMessage arg0) {
		activity.hideLoading();
		HashMap<String, Object> resultMap = (HashMap<String, Object>) arg0
				.getContent();
		// The reply map must carry an int code; 1 means success, and any other value shows the
		// server's msg entry as a toast.
		if ((int) resultMap.get("code") == 1) {
			Map<String, Object>[] _list = (Map<String, Object>[]) resultMap
					.get("list");
			// A missing or empty list leaves the adapter untouched; rows are added with addData,
			// so rows from earlier pages stay in place.
			if (null != _list && _list.length > 0) {
				activity.rentalList = Arrays.asList(_list);
				activity.rentalAdapter.addData(activity.rentalList);
				activity.rentalAdapter.notifyDataSetChanged();
			}
		} else {
			MyRentalListActivity.showToast(activity.hostActivity, ""
					+ resultMap.get("msg").toString(), Toast.LENGTH_LONG);
		}
		activity.listView.stopLoadMore();
		// hasNext is unboxed after both the success and the failure branch, so the map must
		// contain it even when code is not 1.
		if ((boolean) resultMap.get("hasNext"))
			activity.listView.setPullLoadEnable(true);
		else
			activity.listView.setPullLoadEnable(false);
	}

	@Override
	public void onTimeout(MessageOptions arg0) {
		activity.hideLoading();
		activity.listView.stopLoadMore();
		activity.listView.setPullLoadEnable(false);
		MyRentalListActivity.showToast(activity.hostActivity,
				activity.getResources().getString(R.string.time_out),
				Toast.LENGTH_LONG);
	}

}
