/*
 * Keeps the map in step with the detail gallery. When the shown page changes, its index becomes
 * the selected index and the marker at the same position is passed to selectMarker, so the markers
 * list must follow the gallery's page order.
 */
package com.synetec.ktc.activity.main;

import com.baidu.mapapi.map.Marker;
import com.synetec.ktc.widgets.adGallery.PageIndexListener;
import com.synetec.zycjcommon.log.Logger2;

final class GalleryPageChangeListener implements PageIndexListener {
	final MenuMapActivity activity;

	GalleryPageChangeListener(MenuMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageIndexChanged(int selectedIndex) {
		Logger2.error("======", activity.lastSelectedIndex
				+ "=====" + selectedIndex);
		activity.selectedIndex = selectedIndex;
		Marker markerOverlay = activity.markers.get(selectedIndex);
		MenuMapActivity.selectMarker(activity, markerOverlay);
	}
}
