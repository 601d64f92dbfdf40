/*
 * First-page reply for YhqMyListActivity's coupons: its rows replace myCouponAdapter's data.
 */
package com.synetec.ktc.activity.money;

final class MyCouponListCallback extends CouponPageCallback {
	MyCouponListCallback(YhqMyListActivity activity) {
		super(activity, activity.couponListView, activity.myCouponAdapter, activity.refreshView, false);
	}
}
