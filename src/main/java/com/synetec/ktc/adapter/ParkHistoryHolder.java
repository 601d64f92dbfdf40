/*
 * Holds the date, name and time TextViews of one history row, filled by ViewUtils.inject, and the
 * adapter that owns it.
 */
package com.synetec.ktc.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.R;

final class ParkHistoryHolder {

	@ViewInject(R.id.tv_date)
	TextView		dateView;

	@ViewInject(R.id.tv_name)
	TextView		nameView;

	@ViewInject(R.id.tv_time)
	TextView		timeView;

	final ParkHistoryAdapter	owner;

	ParkHistoryHolder(ParkHistoryAdapter owner) {
		this.owner = owner;
	}
}
