/*
 * Forwards XListView's pull-down and pull-up gestures to YhqListActivity's own refresh and paging
 * methods, keeping no state itself.
 */
package com.synetec.ktc.activity.money;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

/**
 * Pull-down reloads the coupons, pull-up loads the next page.
 */
final class CouponListListener implements XListViewListener {
	final YhqListActivity activity;

	CouponListListener(YhqListActivity activity) {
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
