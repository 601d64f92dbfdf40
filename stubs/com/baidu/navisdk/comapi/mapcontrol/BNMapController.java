// Stand-in for the Baidu navi SDK's map controller: keeps the map state it is given (draws nothing).
package com.baidu.navisdk.comapi.mapcontrol;

public class BNMapController {
	private static final BNMapController INSTANCE = new BNMapController();

	private boolean paused;
	private int level;
	private int layerMode;
	private int centerX;
	private int centerY;

	public static BNMapController getInstance() {
		return INSTANCE;
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLayerMode(int layerMode) {
		this.layerMode = layerMode;
	}

	public void resetCompassPosition(int x, int y, int unused) {
	}

	/** Centres the map on a point given in degrees x 100000. */
	public void locateWithAnimation(int lonE5, int latE5) {
		centerX = lonE5;
		centerY = latE5;
	}
}
