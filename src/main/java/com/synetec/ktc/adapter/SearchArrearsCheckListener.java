/*
 * Records one row's checkbox state in the adapter and shows the activity's bottom bar while at
 * least one row is checked. Example: with rows 0 and 2 checked, unchecking row 2 leaves row 0
 * true, so the bar stays visible.
 */
package com.synetec.ktc.adapter;

import android.widget.CompoundButton;

final class SearchArrearsCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final int position;
	final SearchArrearsAdapter  adapter;

	SearchArrearsCheckListener(SearchArrearsAdapter searchArrearsAdapter, int position) {
		adapter=searchArrearsAdapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.checkStates.put(position, isChecked);
		if(isChecked) {
			adapter.activity.setBottomBarVisible(true);
		} else {
			if(adapter.checkStates.containsValue(true)) {
				adapter.activity.setBottomBarVisible(true);
			} else {
				adapter.activity.setBottomBarVisible(false);
			}
		}
	}

}
