/*
 * Later-page reply for YhqListActivity's coupon list: its rows are appended to the adapter.
 */
package com.synetec.ktc.activity.money;

final class CouponMoreCallback extends CouponPageCallback {
	CouponMoreCallback(YhqListActivity activity) {
		super(activity, activity.couponListView, activity.couponAdapter, activity.refreshView, true);
	}
}
