// Stand-in for the Baidu navi SDK's route node (degrees x 100000, latitude first in the constructor).
package com.baidu.navisdk.model.datastruct;

public class RoutePlanNode {
	private final int latitudeE6;
	private final int longitudeE6;
	private final String name;
	private final String description;

	public RoutePlanNode(int latitudeE6, int longitudeE6, int from, String name, String description) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
		this.name = name;
		this.description = description;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
