// Stand-in for the Baidu navi SDK's map view: a plain view that keeps the overlays put on it (draws no map).
package com.baidu.nplatform.comapi.map;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.widget.FrameLayout;

public class MapGLSurfaceView extends FrameLayout {
	private final List<ItemizedOverlay> overlays = new ArrayList<ItemizedOverlay>();

	public MapGLSurfaceView(Context context) {
		super(context);
	}

	void addOverlay(ItemizedOverlay overlay) {
		overlays.add(overlay);
	}

	public List<ItemizedOverlay> getOverlays() {
		return overlays;
	}
}
