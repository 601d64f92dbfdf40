// Stand-in for the Baidu navi SDK's marker overlay: keeps its marker image and items on the map view.
package com.baidu.nplatform.comapi.map;

import java.util.ArrayList;
import java.util.List;

import android.graphics.drawable.Drawable;

public class ItemizedOverlay {
	private final Drawable marker;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable marker, MapGLSurfaceView mapView) {
		this.marker = marker;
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

	public Drawable getMarker() {
		return marker;
	}
}
