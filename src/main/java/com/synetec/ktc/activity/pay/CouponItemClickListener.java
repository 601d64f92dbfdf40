/*
 * Row click handler for YhqKeyongListActivity: it reads the clicked item from the adapter view and
 * finishes with result code 1 and that row's id and amount.
 */
package com.synetec.ktc.activity.pay;

import java.util.Map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A coupon row is returned to the paying screen: result 1 with its id and amount (fen).
 */
final class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final YhqKeyongListActivity activity;

	CouponItemClickListener(YhqKeyongListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object row = parent.getItemAtPosition(position);
		// Only Map items answer; a null or any other item leaves the screen open.
		if (row instanceof Map) {
			Map<?, ?> coupon = (Map<?, ?>) row;
			// The casts require id stored as Integer and amount as Long; a map holding another
			// number type throws ClassCastException here.
			activity.setResult(1, new Intent().putExtra("id", (Integer) coupon.get("id")).putExtra("amount", (Long) coupon.get("amount")));
			activity.finish();
		}
	}
}
