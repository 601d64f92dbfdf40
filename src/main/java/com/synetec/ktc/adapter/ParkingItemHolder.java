/*
 * Holds the views of one parking row: number, type, maximum time, and day and night layouts that
 * each have a time and a price text. All of them are injected from their @ViewInject ids. The
 * holder keeps a reference to the GarageListAdapter that owns it.
 */
package com.synetec.ktc.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.R;

final class ParkingItemHolder {

	@ViewInject(R.id.tv_parkingNo)
	TextView parkingNoView;

	@ViewInject(R.id.tv_parkingType)
	TextView parkingTypeView;

	@ViewInject(R.id.tv_maxTime)
	TextView maxTimeView;

	@ViewInject(R.id.lay_day)
	LinearLayout dayLayout;

	@ViewInject(R.id.tv_time_day)
	TextView dayTimeView;

	@ViewInject(R.id.tv_price_day)
	TextView dayPriceView;

	@ViewInject(R.id.lay_night)
	LinearLayout nightLayout;

	@ViewInject(R.id.tv_price_night)
	TextView nightPriceView;

	@ViewInject(R.id.tv_time_night)
	TextView nightTimeView;

	final GarageListAdapter	owner;

	ParkingItemHolder(GarageListAdapter owner) {
		this.owner = owner;
	}
}
