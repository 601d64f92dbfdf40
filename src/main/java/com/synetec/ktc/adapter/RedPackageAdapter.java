/*
 * Shows reward entries from a list of maps, each with a title and a status-dependent icon, amount,
 * status text or claim button. setRedPackages replaces the list with a copy and appendRedPackages
 * adds to it. The claim button gets a RedPackageClickListener that passes the row's map and
 * position back to the hosting activity.
 */
package com.synetec.ktc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.synetec.ktc.R;
import com.synetec.ktc.util.MoneyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RedPackageAdapter extends BaseAdapter {

	/**
	 * Public, so outside code can read or modify the rows directly.
	 */
	public List<Map<String, Object>>	rewardList		= null;

	private LayoutInflater				inflater		= null;

	Activity							activity		= null;

	public RedPackageAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		rewardList = new ArrayList<Map<String, Object>>();
	}

	public void setRedPackages(List<Map<String, Object>> rewardList) {
		if (rewardList != null) {
			this.rewardList = new ArrayList<Map<String, Object>>(rewardList);
		}
	}

	/**
	 * A null argument throws NullPointerException from addAll.
	 */
	public void appendRedPackages(List<Map<String, Object>> rewardList) {
		this.rewardList.addAll(rewardList);
	}

	@Override
	public int getCount() {
		return rewardList.size();
	}

	@Override
	public Object getItem(int position) {
		return rewardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> item = rewardList.get(position);
		RedPackageHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_red_package_list_item, null);
			holder = new RedPackageHolder(this);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (RedPackageHolder) convertView.getTag();
		}

		holder.titleView.setText("" + item.get("title"));

		// status is unboxed from Integer, so it must be present and an Integer. Each branch sets
		// the icon and the visibility of the button, amount and status views, so a recycled row
		// never keeps views from its previous state.
		if ((Integer)item.get("status") == 1) {// 已领取=1，未领取=2，已过期=3
			holder.iconView.setImageResource(R.drawable.hong3);
			holder.getButton.setVisibility(View.GONE);
			holder.amountView.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.amountView.setText("" + MoneyUtil.fenToYuanLong(item.get("amount")));
			holder.statusView.setText("已领取");
		} else if ((Integer)item.get("status") == 2) {// 已领取=1，未领取=2，已过期=3
			holder.iconView.setImageResource(R.drawable.hong1);
			// A new listener is attached on every bind with this row's map and position, so a
			// recycled button always acts on the item it currently shows.
			holder.getButton.setOnClickListener(new RedPackageClickListener(this, item, position));
			holder.getButton.setVisibility(View.VISIBLE);
			holder.amountView.setVisibility(View.GONE);
			holder.statusView.setVisibility(View.GONE);
		} else {// 已领取=1，未领取=2，已过期=3
			holder.iconView.setImageResource(R.drawable.hong2);
			holder.getButton.setVisibility(View.GONE);
			holder.amountView.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.VISIBLE);
			holder.amountView.setText("" + MoneyUtil.fenToYuanLong(item.get("amount")));
			holder.statusView.setText("已过期");
		}

		return convertView;
	}
}
