/*
 * CouponAdapter with no changes, built from an Activity.
 */
package com.synetec.ktc.adapter;

import android.app.Activity;

/**
 * The coupon rows of another coupon list.
 */
public class CouponAdapter2 extends CouponAdapter {
	public CouponAdapter2(Activity activity) {
		super(activity);
	}
}
