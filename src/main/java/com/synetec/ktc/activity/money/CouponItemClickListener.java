/*
 * Opens YhqDetailActivity for the tapped coupon row, passing the row's id.
 */
package com.synetec.ktc.activity.money;

import java.util.Map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A coupon row opens its detail by id.
 */
final class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final YhqListActivity activity;

	CouponItemClickListener(YhqListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object row = parent.getItemAtPosition(position);
		// Any row that is not a Map is ignored and nothing opens.
		if (row instanceof Map) {
			// The id value must be an Integer; another type makes this cast throw.
			activity.startActivity(new Intent(activity.hostActivity, YhqDetailActivity.class).putExtra("id", (Integer) ((Map<?, ?>) row).get("id")));
		}
	}
}
