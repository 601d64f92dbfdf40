// Stand-in for the Baidu navi SDK's map point (degrees x 100000, longitude first).
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {
	private final int longitudeE6;

	public GeoPoint(int longitudeE6, int latitudeE6) {
		this.longitudeE6 = longitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
