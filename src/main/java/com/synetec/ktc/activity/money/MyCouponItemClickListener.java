/*
 * Opens YhqMyDetailActivity for the tapped row of the member's coupons, passing the row's id.
 */
package com.synetec.ktc.activity.money;

import java.util.Map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A coupon row opens its detail by id.
 */
final class MyCouponItemClickListener implements AdapterView.OnItemClickListener {
	final YhqMyListActivity activity;

	MyCouponItemClickListener(YhqMyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object row = parent.getItemAtPosition(position);
		// Rows that are not a Map are ignored, so nothing opens for them.
		if (row instanceof Map) {
			// The id value must be an Integer; another type makes this cast throw.
			activity.startActivity(new Intent(activity.hostActivity, YhqMyDetailActivity.class).putExtra("id", (Integer) ((Map<?, ?>) row).get("id")));
		}
	}
}
