/*
 * Adapter for parking record rows that keeps CouponAdapter's row list, setData and addData, and
 * overrides only getView to inflate item_park_record with parkingName, inTime and the amount in
 * yuan.
 */
package com.synetec.ktc.adapter;

import java.util.Map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.ktc.R;
import com.synetec.ktc.util.MoneyUtil;

/**
 * Parking records by plate (rows of 600000): car park, time in and amount (fen); the rows are kept
 * as CouponAdapter keeps them.
 */
public class ParkRecordAdapter extends CouponAdapter {

	public ParkRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_park_record, parent, false);
		}
		// Reads the parent's rows list, so records load through setData or addData like coupons.
		Map<String, Object> row = rows.get(position);
		((TextView) convertView.findViewById(R.id.tv_record_name)).setText("" + row.get("parkingName"));
		((TextView) convertView.findViewById(R.id.tv_record_time)).setText("" + row.get("inTime"));
		((TextView) convertView.findViewById(R.id.tv_record_amount)).setText("￥" + MoneyUtil.fenToYuanLong(row.get("amount")));
		return convertView;
	}
}
