/*
 * CouponListCallback with more fixed to true, for pages after the first.
 */
package com.synetec.ktc.activity.pay;

final class CouponNextPageCallback extends CouponListCallback {
	CouponNextPageCallback(YhqKeyongListActivity activity) {
		super(activity, true);
	}
}
