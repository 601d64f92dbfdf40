/*
 * List adapter that holds coupon maps in its own list and inflates item_coupon rows from them.
 * setData replaces the rows and addData appends a page, both ending in notifyDataSetChanged;
 * getView fills the name, end date and the amount converted by MoneyUtil. Subclasses reuse context
 * and rows and may swap only getView.
 */
package com.synetec.ktc.adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.ktc.R;
import com.synetec.ktc.util.MoneyUtil;

/**
 * Coupon rows (190004, 190006, 190008): name, amount (fen) and last day.
 */
public class CouponAdapter extends BaseAdapter {
	final Context context;
	/**
	 * The caller's lists are copied in with addAll, so later changes to those lists do not show
	 * here.
	 */
	final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

	public CouponAdapter(Context context) {
		this.context = context;
	}

	public final void setData(List<Map<String, Object>> list) {
		rows.clear();
		// Clearing first and then delegating means a null list empties the adapter and still
		// refreshes the view.
		addData(list);
	}

	public final void addData(List<Map<String, Object>> list) {
		if (list != null) {
			rows.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused; every text is set again below, so no old row's text remains.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false);
		}
		Map<String, Object> row = rows.get(position);
		((TextView) convertView.findViewById(R.id.tv_coupon_name)).setText("" + row.get("name"));
		((TextView) convertView.findViewById(R.id.tv_coupon_date)).setText("" + row.get("endDate"));
		((TextView) convertView.findViewById(R.id.tv_coupon_amount)).setText(MoneyUtil.fenToYuanLong(row.get("amount")) + "元");
		return convertView;
	}
}
