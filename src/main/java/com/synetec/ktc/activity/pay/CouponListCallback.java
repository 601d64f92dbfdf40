/*
 * Page callback for the usable-coupon list that hands YhqKeyongListActivity's listView,
 * couponAdapter and refreshButton to CouponPageCallback; the flag more selects first-page or
 * next-page handling.
 */
package com.synetec.ktc.activity.pay;

import com.synetec.ktc.activity.money.CouponPageCallback;

/**
 * Reply of 190008 (first page) and 190006 (next pages) of the usable coupons, paged as the other
 * coupon lists.
 */
class CouponListCallback extends CouponPageCallback {

	CouponListCallback(YhqKeyongListActivity activity) {
		this(activity, false);
	}

	CouponListCallback(YhqKeyongListActivity activity, boolean more) {
		super(activity, activity.listView, activity.couponAdapter, activity.refreshButton, more);
	}
}
