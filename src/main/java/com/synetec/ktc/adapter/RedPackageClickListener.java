/*
 * Handles a click on a row's claim button by casting the adapter's activity to
 * RedPackageListActivity and calling openRedPackage with the map and position captured at bind
 * time. The adapter must be built with that activity, or the cast throws ClassCastException.
 */
package com.synetec.ktc.adapter;

import android.view.View;

import com.synetec.ktc.activity.money.RedPackageListActivity;

import java.util.Map;

final class RedPackageClickListener implements View.OnClickListener {

	private final Map<String, Object>	data;

	private final int					position;

	final RedPackageAdapter	owner;

	RedPackageClickListener(RedPackageAdapter owner, Map<String, Object> data, int position) {
		super();
		this.owner = owner;
		this.data = data;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		((RedPackageListActivity)owner.activity).openRedPackage(data, position);
	}
}
