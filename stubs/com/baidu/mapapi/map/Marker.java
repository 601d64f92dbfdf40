// Stand-in for the Baidu map SDK's marker overlay: keeps position, icon, extra bundle and z-index.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker {
	private final BaiduMap map;
	/**
	 * Final here, so a single marker can't be moved or removed, which the real Marker allows.
	 */
	private final LatLng position;
	private final Bundle extraInfo;
	private BitmapDescriptor icon;
	private int zIndex;

	Marker(BaiduMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.position;
		this.icon = options.icon;
		this.extraInfo = options.extraInfo;
		this.zIndex = options.zIndex;
	}

	public LatLng getPosition() {
		return position;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
		map.redraw();
	}

	public int getZIndex() {
		return zIndex;
	}

	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
		map.redraw();
	}
}
