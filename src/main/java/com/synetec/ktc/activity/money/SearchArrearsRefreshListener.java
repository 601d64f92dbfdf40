/*
 * Routes the list view's gestures to SearchArrearsListActivity: onLoadMore calls loadNextPage and
 * onRefresh reruns search with a null argument.
 */
package com.synetec.ktc.activity.money;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

final class SearchArrearsRefreshListener implements XListViewListener {
	final SearchArrearsListActivity activity;

	SearchArrearsRefreshListener(SearchArrearsListActivity searchArrearsListActivity) {
		this.activity = searchArrearsListActivity;
	}

	@Override
	public final void onLoadMore() {
		this.activity.loadNextPage();
	}

	@Override
	public final void onRefresh() {
		this.activity.search(null);
	}
}
