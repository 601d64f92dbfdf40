/*
 * CouponAdapter unchanged, constructed from an Activity.
 */
package com.synetec.ktc.adapter;

import android.app.Activity;

/**
 * The coupon rows of another coupon list.
 */
public class MyCouponAdapter extends CouponAdapter {
	public MyCouponAdapter(Activity activity) {
		super(activity);
	}
}
