/*
 * Bridges the XListView gestures to TransactionHistoryListActivity. A pull-down refresh calls
 * onDataRefresh, the same reload the type filter triggers, and a pull-up load-more calls
 * loadNextPage.
 */
package com.synetec.ktc.activity.money;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

class TransactionHistoryRefreshListener implements XListViewListener {
	final TransactionHistoryListActivity transactionHistoryListActivity;

	TransactionHistoryRefreshListener(TransactionHistoryListActivity transactionHistoryListActivity) {
		this.transactionHistoryListActivity = transactionHistoryListActivity;
	}

	@Override
	public void onRefresh() {
		transactionHistoryListActivity.onDataRefresh();
	}

	@Override
	public void onLoadMore() {
		transactionHistoryListActivity.loadNextPage();
	}
}
