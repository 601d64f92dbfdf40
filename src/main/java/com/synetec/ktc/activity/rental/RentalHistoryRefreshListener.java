/*
 * Sends the list's pull-to-refresh to onDataRefresh and its load-more to loadMore on
 * RentalHistoryListActivity, and does nothing else itself.
 */
package com.synetec.ktc.activity.rental;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

final class RentalHistoryRefreshListener implements XListViewListener {
	final RentalHistoryListActivity activity;

	RentalHistoryRefreshListener(RentalHistoryListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.onDataRefresh();	
	}

	@Override
	public void onLoadMore() {
		activity.loadMore();
	}
	
}
