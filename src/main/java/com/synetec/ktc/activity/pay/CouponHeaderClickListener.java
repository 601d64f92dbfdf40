/*
 * Header click handler for YhqKeyongListActivity that finishes with result code 1, the same code a
 * coupon row uses, so the caller tells the two apart by the id extra.
 */
package com.synetec.ktc.activity.pay;

import android.content.Intent;
import android.view.View;

/**
 * The list header "不使用停车券": returns no coupon (id -1, amount 0).
 */
final class CouponHeaderClickListener implements View.OnClickListener {
	final YhqKeyongListActivity activity;

	CouponHeaderClickListener(YhqKeyongListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(1, new Intent().putExtra("id", -1).putExtra("amount", 0L));
		activity.finish();
	}
}
