/*
 * Later-page reply for YhqMyListActivity's coupons: its rows are appended to myCouponAdapter.
 */
package com.synetec.ktc.activity.money;

final class MyCouponMoreCallback extends CouponPageCallback {
	MyCouponMoreCallback(YhqMyListActivity activity) {
		super(activity, activity.couponListView, activity.myCouponAdapter, activity.refreshView, true);
	}
}
