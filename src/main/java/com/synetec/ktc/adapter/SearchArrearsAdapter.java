/*
 * List adapter for unpaid parking records, with a checkbox on each row. checkStates maps each row
 * position to its checked flag and must hold an entry for every position; setItems and addItems
 * keep it in step with items. Each bind attaches a fresh SearchArrearsCheckListener for that
 * position. The listener writes back into checkStates and tells SearchArrearsListActivity whether
 * to show its bottom bar.
 */
package com.synetec.ktc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.money.SearchArrearsListActivity;
import com.synetec.ktc.util.MoneyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 欠费记录 Adapter
 *
 */
public final class SearchArrearsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private final Object lock = new Object();
	/**
	 * Rows are paired by index with the flags in checkStates.
	 */
	public List<Map<String, Object>> items;
	public HashMap<Integer, Boolean> checkStates;
	SearchArrearsListActivity activity;

	public SearchArrearsAdapter(SearchArrearsListActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.items = new ArrayList<Map<String,Object>>();
		checkStates = new HashMap<Integer, Boolean>();
	}

	/**
	 * Replacing the rows also rebuilds checkStates with every position unchecked; a null list
	 * changes neither.
	 */
	public final void setItems(List<Map<String, Object>> items) {
		if(items != null) {
			this.items = new ArrayList<Map<String, Object> >(items);
			checkStates = new HashMap<Integer, Boolean>();
			int s = items.size();
			for(int i =0;i<s ;i++) {
				checkStates.put(i, false);
			}
		}
	}

	/**
	 * Example: with 3 rows, adding 2 makes s 5 and marks positions 3 and 4 unchecked, leaving
	 * earlier flags as they were.
	 */
	public final void addItems(List<Map<String, Object>> items) {
		this.items.addAll(items);
		int s = this.items.size();
		for(int i =s - items.size();i<s ;i++) {
			checkStates.put(i, false);
		}
	}
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> item = items.get(position);
		SearchArrearsViewHolder holder = null;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.activity_search_arrears_list_item, null);
			holder = new SearchArrearsViewHolder();		//建立Holder对象
			ViewUtils.inject(holder, convertView);		//用Xutils进行注入操作
			convertView.setTag(holder);
		} else {
			holder = (SearchArrearsViewHolder) convertView.getTag();
		}
		holder.inTimeView.setText(item.get("inTime") + "");
		holder.outTimeView.setText(item.get("outTime") + "");
		// arrear is converted from fen to yuan by MoneyUtil before the unit 元 is appended.
		holder.arrearView.setText( MoneyUtil.fenToYuanLong(item.get("arrear")) + "元");
		holder.sectionNameView.setText(item.get("sectionName") + "");
		// The listener is replaced before setChecked so a recycled checkbox does not write into
		// the position it showed before. setChecked then fires the new listener only if the state
		// differs; that stores the same value again and refreshes the bottom bar.
		holder.checkBox.setOnCheckedChangeListener(new SearchArrearsCheckListener(this, position));
		// Unboxing needs an entry for this position; a missing key would throw
		// NullPointerException.
		holder.checkBox.setChecked(checkStates.get(position));
		return convertView;
	}
}
