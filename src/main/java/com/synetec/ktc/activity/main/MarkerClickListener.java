/*
 * Handles taps on park markers. The marker's extra "id" (0 if absent) becomes the selected index.
 * Tapping the already selected marker opens that park, while any other marker is passed to
 * selectMarker.
 */
package com.synetec.ktc.activity.main;

import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.Marker;

final class MarkerClickListener implements OnMarkerClickListener {
	final MenuMapActivity activity;

	MarkerClickListener(MenuMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMarkerClick(Marker marker) {

		activity.selectedIndex = marker.getExtraInfo().getInt("id", 0);
		if (activity.lastSelectedIndex == activity.selectedIndex) {
			activity.openSelectedPark();
		} else {
			MenuMapActivity.selectMarker(activity, marker);
		}
		return false;
	}
}
