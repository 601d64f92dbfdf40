/*
 * Forwards the list view's pull gestures to the history list screen: a pull-down refresh calls
 * onDataRefresh and a pull-up calls loadMore.
 */
package com.synetec.ktc.activity.rental;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

final class ApplyHistoryListRefreshListener2 implements XListViewListener {

	final ApplyHistoryListActivity activity;

	ApplyHistoryListRefreshListener2(ApplyHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.onDataRefresh();
	}

	@Override
	public final void onLoadMore() {
		activity.loadMore();
	}
}
