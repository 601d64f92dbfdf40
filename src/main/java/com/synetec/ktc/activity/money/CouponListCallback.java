/*
 * First-page reply for YhqListActivity's coupon list: its rows replace the adapter's data.
 */
package com.synetec.ktc.activity.money;

final class CouponListCallback extends CouponPageCallback {
	CouponListCallback(YhqListActivity activity) {
		super(activity, activity.couponListView, activity.couponAdapter, activity.refreshView, false);
	}
}
