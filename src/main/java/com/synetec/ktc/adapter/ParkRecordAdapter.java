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
 * Parking records by plate (rows of 600000): car park, time in and amount (fen).
 */
public class ParkRecordAdapter extends BaseAdapter {
	final Context context;
	final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

	public ParkRecordAdapter(Context context) {
		this.context = context;
	}

	public final void setData(List<Map<String, Object>> list) {
		rows.clear();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_park_record, parent, false);
		}
		Map<String, Object> row = rows.get(position);
		((TextView) convertView.findViewById(R.id.tv_record_name)).setText("" + row.get("parkingName"));
		((TextView) convertView.findViewById(R.id.tv_record_time)).setText("" + row.get("inTime"));
		((TextView) convertView.findViewById(R.id.tv_record_amount)).setText("￥" + MoneyUtil.fenToYuanLong(row.get("amount")));
		return convertView;
	}
}
