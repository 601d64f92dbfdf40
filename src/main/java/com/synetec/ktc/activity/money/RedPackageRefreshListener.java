/*
 * Routes the list view's gestures to RedPackageListActivity: onLoadMore calls loadNextPage and
 * onRefresh calls onDataRefresh.
 */
package com.synetec.ktc.activity.money;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

final class RedPackageRefreshListener implements XListViewListener {
	final RedPackageListActivity activity;

	RedPackageRefreshListener(RedPackageListActivity redPackageListActivity) {
		this.activity = redPackageListActivity;
	}

	@Override
	public final void onLoadMore() {
		this.activity.loadNextPage();
	}

	@Override
	public final void onRefresh() {
		this.activity.onDataRefresh();
	}
}
