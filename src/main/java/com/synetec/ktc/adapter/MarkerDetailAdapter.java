/*
 * Supplies list rows for a list of marker maps and repeats that list endlessly. getCount reports a
 * large multiple of the list size, and getItem and getView map each position back to a real index
 * with modulo. setData replaces the list with a copy and clears selectedPosition. getView uses
 * selectedPosition to skip rebinding a recycled view when the same position is asked for again.
 * Each row fills the MarkerDetailHolder views that ViewUtils injects: a numbered name, the
 * address, a free-spot text chosen by isFree and isReserve, the total spots and a formatted
 * distance.
 */
package com.synetec.ktc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.synetec.ktc.R;
import com.synetec.ktc.util.FormatUtil;
import com.synetec.zycjcommon.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MarkerDetailAdapter extends BaseAdapter {

	List<Map<String, Object>>	markerList		= null;

	int							pageNo			= 0;

	int							pageSize		= 0;

	/**
	 * Last position bound by getView; -1 means no row has been bound since the last setData.
	 */
	int							selectedPosition	= -1;

	private LayoutInflater		inflater		= null;

	Activity					activity		= null;

	public MarkerDetailAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.markerList = new ArrayList<Map<String,Object>>();
	}

	public void setData(List<Map<String, Object>> markerList) {
		// The selection is reset even when the argument is null, so the next getView always
		// rebinds. A null list keeps the previous contents.
		selectedPosition = -1;
		if (markerList != null) {
			this.markerList = new ArrayList<Map<String, Object>>(markerList);
		}
	}

	@Override
	public int getCount() {
		// This is the largest multiple of the size that is not above Integer.MAX_VALUE. For
		// example, size 3 gives 715827882 * 3 = 2147483646, so position % size cycles evenly. An
		// empty list returns 0, which avoids dividing by zero.
		return markerList.size() == 0 ? 0 : markerList.size() * (Integer.MAX_VALUE / markerList.size());
	}

	@Override
	public Object getItem(int position) {
		return markerList.get(position % markerList.size());
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MarkerDetailHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_marker_detail_item, parent, false);
			holder = new MarkerDetailHolder(this);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			// A recycled view that is requested for the same position as the last bind is returned
			// as it is, without being filled again.
			if (selectedPosition == position) {
				return convertView;
			}
			holder = (MarkerDetailHolder) convertView.getTag();
		}

		selectedPosition = position;
		// Real index in the list. For example, with 3 markers, position 7 gives p = 1, and the row
		// is labelled "2.".
		int p = position % markerList.size();
		// The cast requires each stored map to be a HashMap; any other Map type throws
		// ClassCastException here.
		Map<String, Object> marker = (HashMap<String, Object>) markerList.get(p);

		Logger2.error("=====", "===" + (p + 1) + "." + marker);
		holder.nameView.setText((p + 1) + "." + marker.get("areaName"));
		holder.addressView.setText(marker.get("areaAddr") + "");

		/*
		 * *(显示规则)*
		 * 
		 * isFree为1时不显示空车位，
		 * isReserve为false时显示freeState，
		 * 其余情况显示freeParkingNumber。
		 */
		if ("1".equals("" + marker.get("isFree"))) {// 免费地点不显示剩余车位
			holder.freeCountView.setText("");
		} else if (marker.get("isReserve") != null && !(Boolean) marker.get("isReserve")) {// 非预订地点显示空闲车位
			holder.freeCountView.setText("空车位:" + marker.get("freeState"));
		} else {// 剩余空车位
			holder.freeCountView.setText("空车位:" + marker.get("freeParkingNumber"));
		}
		holder.totalCountView.setText("总车位:" + marker.get("totalParkingNumber"));
		holder.distanceView.setText(FormatUtil.formatDistance(marker.get("distance")));

		return convertView;
	}
}
