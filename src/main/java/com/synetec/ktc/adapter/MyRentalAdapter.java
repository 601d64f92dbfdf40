/*
 * Builds one row per map from a list of parking-space maps. Each row shows areaName and parkingNo,
 * plus a state badge and hint text chosen from approveStatusCd, isPublishRent, isRent and
 * pltStatus. setData replaces the list with a copy and addData appends to it. Neither method calls
 * notifyDataSetChanged, so the caller has to refresh the list view. Views are recycled through
 * MyRentalHolder, which is stored as the view tag.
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

public final class MyRentalAdapter extends BaseAdapter {

	List<Map<String, Object>>	rentalList		= null;

	private LayoutInflater	inflater		= null;

	Activity				activity		= null;

	public MyRentalAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		rentalList = new ArrayList<Map<String, Object>>();
	}

	/**
	 * A null list leaves the current rows unchanged.
	 */
	public void setData(List<Map<String, Object>> list) {
		if (list != null) {
			rentalList = new ArrayList<Map<String, Object>>(list);
		}
	}

	/**
	 * The argument must not be null, because addAll throws NullPointerException on null. The items
	 * are appended to the adapter's own copy, so the list passed to setData is not changed.
	 */
	public void addData(List<Map<String, Object>> list) {
		rentalList.addAll(list);
	}

	@Override
	public int getCount() {
		return rentalList.size();
	}

	@Override
	public Object getItem(int position) {
		return rentalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> item = rentalList.get(position);
		MyRentalHolder holder = null;
		if (convertView == null) {
			// The item is inflated with a null parent, so layout attributes on the item's root
			// view are not resolved against the list.
			convertView = inflater.inflate(R.layout.activity_my_rental_list_item, null);
			holder = new MyRentalHolder(this);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyRentalHolder) convertView.getTag();
		}

		holder.nameView.setText(item.get("areaName") + " " + item.get("parkingNo"));

		// Checks run in a fixed order, and a PND approval status wins over every other flag. Past
		// that point isPublishRent, and isRent when reached, are unboxed as Boolean, so they must
		// be present Booleans or a NullPointerException or ClassCastException follows. Every
		// branch sets the background, colour and both texts, so a recycled row keeps no state from
		// its earlier item.
		if ("PND".equals(item.get("approveStatusCd"))) {
			holder.stateView.setBackgroundResource(R.drawable.btn_blue2_list_touming);
			holder.stateView.setTextColor(activity.getResources().getColor(R.color.text_blue2));
			holder.stateView.setText("车位审核中");
			holder.textView.setText("车位审核中，点击查看审核信息");
		} else if ((Boolean) item.get("isPublishRent")) {
			if ((Boolean) item.get("isRent")) {
				// Concatenating with "" turns a missing pltStatus into "null" instead of throwing.
				// For example, isPublishRent=true, isRent=true, pltStatus="PG" shows the parked
				// badge.
				if ("PG".equals("" + item.get("pltStatus"))) {
					holder.stateView.setBackgroundResource(R.drawable.btn_blue3_list_touming);
					holder.stateView.setTextColor(activity.getResources().getColor(R.color.text_blue3));
					holder.stateView.setText("车位已停车");
					holder.textView.setText("车位已停车，点击查看停车人信息");
				} else {
					holder.stateView.setBackgroundResource(R.drawable.btn_blue3_list_touming);
					holder.stateView.setTextColor(activity.getResources().getColor(R.color.text_blue3));
					holder.stateView.setText("车位被预订");
					holder.textView.setText("车位被预订，点击查看停车人信息");
				}
			} else {
				holder.stateView.setBackgroundResource(R.drawable.btn_orang_list_touming);
				holder.stateView.setTextColor(activity.getResources().getColor(R.color.text_orange));
				holder.stateView.setText("已发布出租");
				holder.textView.setText("车位已发布出租，点击修改发布车位");
			}
		} else {
			holder.stateView.setBackgroundResource(R.drawable.btn_green_list_touming);
			holder.stateView.setTextColor(activity.getResources().getColor(R.color.text_green));
			holder.stateView.setText("未发布出租");
			holder.textView.setText("车位未发布出租，点击发布车位");
		}

		return convertView;
	}
}
