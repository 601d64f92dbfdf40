// Stand-in for the Baidu map SDK's camera change: a new centre, an absolute zoom or a zoom step.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	/** Zoom range of the map (levels 3 to 19). */
	static final float MIN_ZOOM = 3f, MAX_ZOOM = 19f;

	private final LatLng target;
	private final Float zoom;
	private final float zoomBy;

	MapStatusUpdate(LatLng target, Float zoom, float zoomBy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
	}

	MapStatus applyTo(MapStatus status) {
		float z = zoom != null ? zoom : status.zoom + zoomBy;
		z = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
		return new MapStatus(target != null ? target : status.target, z);
	}
}
