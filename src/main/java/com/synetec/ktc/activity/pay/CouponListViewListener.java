/*
 * Pull listener for the coupon list of YhqKeyongListActivity: a pull-down calls onDataRefresh and
 * a pull-up calls loadNextPage, leaving all paging state to the activity.
 */
package com.synetec.ktc.activity.pay;

import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

/**
 * Pull-down reloads the coupons, pull-up loads the next page.
 */
final class CouponListViewListener implements XListViewListener {
	final YhqKeyongListActivity activity;

	CouponListViewListener(YhqKeyongListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.onDataRefresh();
	}

	@Override
	public final void onLoadMore() {
		activity.loadNextPage();
	}
}
