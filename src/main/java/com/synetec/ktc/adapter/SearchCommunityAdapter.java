/*
 * List adapter for residential-area search results held as maps. setData replaces the rows with a
 * copy and addData appends to them. getView writes the areaName and areaAddr values into a row
 * reused through a SearchCommunityViewHolder stored as the view's tag.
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

/**
 * 小区搜索 Adapter
 *
 */
public final class SearchCommunityAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	List<Map<String, Object>> items;
	Activity activity;

	public SearchCommunityAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.items = new ArrayList<Map<String,Object>>();
	}

	/**
	 * Null input is ignored, and the previous rows stay.
	 */
	public final void setData(List<Map<String, Object>> items) {
		if(items != null) {
			this.items = new ArrayList<Map<String, Object> >(items);
		}
	}

	/**
	 * The argument must be non-null; new rows are added after the existing ones.
	 */
	public final void addData(List<Map<String, Object>> items) {
		this.items.addAll(items);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Ids are always 0, so row ids carry no meaning here.
	 */
	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> item = items.get(position);
		SearchCommunityViewHolder holder = null;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.activity_search_community_list_item, null);
			holder = new SearchCommunityViewHolder();		//建立Holder对象
			ViewUtils.inject(holder, convertView);		//用Xutils进行注入操作
			convertView.setTag(holder);
		} else {
			holder = (SearchCommunityViewHolder) convertView.getTag();
		}
		// Appending an empty string shows missing values as the text null.
		holder.addressView.setText( item.get("areaAddr") + "");
		holder.nameView.setText(item.get("areaName") + "");
		return convertView;
	}
}
