/*
 * Lists Baidu map PoiInfo results and shows each result's name and address. setPoiList swaps in a
 * new list, and getView recycles rows through a PoiSearchHolder stored as the view tag.
 */
package com.synetec.ktc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lidroid.xutils.ViewUtils;
import com.synetec.ktc.R;

import java.util.ArrayList;
import java.util.List;

public final class PoiSearchAdapter extends BaseAdapter {

	List<PoiInfo>				poiList			= null;

	private LayoutInflater		inflater		= null;

	Activity					activity		= null;

	public PoiSearchAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		poiList = new ArrayList<PoiInfo>();
	}

	/**
	 * Unlike the other adapters here, this stores the caller's list itself rather than a copy, so
	 * later changes to that list show up in the adapter. A null argument resets it to an empty
	 * list.
	 */
	public void setPoiList(List<PoiInfo> list) {
		if (list != null) {
			this.poiList = list;
		} else {
			poiList = new ArrayList<PoiInfo>();
		}
	}

	@Override
	public int getCount() {
		return poiList.size();
	}

	@Override
	public Object getItem(int position) {
		return poiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiInfo item = poiList.get(position);
		PoiSearchHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_baidu_point_search_list_item, null);
			holder = new PoiSearchHolder(this);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (PoiSearchHolder) convertView.getTag();
		}

		// Concatenating with "" makes a missing name or address appear as the text "null" rather
		// than an empty field.
		holder.nameView.setText("" + item.name);
		holder.addressView.setText("" + item.address);

		return convertView;
	}
}
