// Stand-in for the Baidu navi SDK's marker overlay: keeps its items on the map view.
package com.baidu.nplatform.comapi.map;

import java.util.ArrayList;
import java.util.List;

import android.graphics.drawable.Drawable;

public class ItemizedOverlay {
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable marker, MapGLSurfaceView mapView) {
		if (mapView != null) {
			mapView.addOverlay(this);
		}
	}

	public boolean addItem(OverlayItem item) {
		return items.add(item);
	}

	public List<OverlayItem> getItems() {
		return items;
	}
}
