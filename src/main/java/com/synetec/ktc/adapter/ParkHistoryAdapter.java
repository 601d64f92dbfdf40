/*
 * Shows one row per history map, with a week label, the area and space number, and the begin and
 * end times. setData replaces the list with a copy and appendData adds to it. Rows are recycled
 * through a ParkHistoryHolder kept as the view tag.
 */
package com.synetec.ktc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.synetec.ktc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ParkHistoryAdapter extends BaseAdapter {

	List<Map<String, Object>>	historyList		= null;

	private LayoutInflater		inflater		= null;

	Activity					activity		= null;

	public ParkHistoryAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		historyList = new ArrayList<Map<String, Object>>();
	}

	/**
	 * A null list keeps the previous rows.
	 */
	public void setData(List<Map<String, Object>> list) {
		if (list != null) {
			historyList = new ArrayList<Map<String, Object>>(list);
		}
	}

	/**
	 * A null argument throws NullPointerException from addAll.
	 */
	public void appendData(List<Map<String, Object>> list) {
		historyList.addAll(list);
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> item = historyList.get(position);
		ParkHistoryHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_my_park_history_list_item, null);
			holder = new ParkHistoryHolder(this);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ParkHistoryHolder) convertView.getTag();
		}

		// The date header background alternates by position: 0 uses head2, 1 uses head1, 2 uses
		// head2 again. It is set on every bind so a recycled view never keeps the wrong
		// background.
		if (position % 2 == 0) {
			holder.dateView.setBackgroundResource(R.drawable.park_history_item_head2);
		} else {
			holder.dateView.setBackgroundResource(R.drawable.park_history_item_head1);
		}
		holder.dateView.setText("" + item.get("week"));
		holder.nameView.setText(item.get("areaName") + " - " + item.get("parkingNo"));
		holder.timeView.setText(item.get("parkingBeginTime") + "至 " + item.get("parkingEndTime"));

		return convertView;
	}
}
