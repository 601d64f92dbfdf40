// Stand-in for the Baidu map SDK's projection: a flat 256-pixel-tile scale around the map centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
	private final MapStatus status;
	private final int width, height;

	Projection(BaiduMap map, MapView view) {
		this.status = map.getMapStatus();
		this.width = view == null ? 0 : view.getWidth();
		this.height = view == null ? 0 : view.getHeight();
	}

	static double pixelsPerDegree(float zoom) {
		// Degrees scale linearly on both axes here, unlike the SDK's Mercator projection.
		return 256 * Math.pow(2, zoom) / 360;
	}

	public Point toScreenLocation(LatLng latLng) {
		double scale = pixelsPerDegree(status.zoom);
		return new Point((int) Math.round(width / 2.0 + (latLng.longitude - status.target.longitude) * scale),
				(int) Math.round(height / 2.0 - (latLng.latitude - status.target.latitude) * scale));
	}
}
