// Stand-in for the Baidu navi SDK's guidance UI: shows the route's start and end over the map view (no guidance engine).
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.tts.BNavigatorTTSPlayer;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class BNavigator {
	private static BNavigator instance;

	private IBNavigatorListener listener;
	private TextView routeText;
	private String endName;
	private boolean started;
	private boolean paused;

	public static BNavigator getInstance() {
		if (instance == null) {
			instance = new BNavigator();
		}
		return instance;
	}

	/** Drops the navigator; the next getInstance starts afresh. */
	public static void destory() {
		instance = null;
	}

	/** Builds the guidance view: the route line (start_name, end_name and end point from the bundle) over the map. */
	public View init(Activity activity, Bundle config, MapGLSurfaceView mapView) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		routeText = new TextView(activity);
		String startName = config == null ? null : config.getString("start_name");
		endName = config == null ? null : config.getString("end_name");
		routeText.setText((startName == null ? "我的位置" : startName) + " → " + (endName == null ? "终点" : endName)
				+ (config == null ? "" : " (" + config.getInt("end_y") / 100000.0 + ", " + config.getInt("end_x") / 100000.0 + ")"));
		root.addView(routeText);
		if (mapView != null) {
			root.addView(mapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		return root;
	}

	public void setListener(IBNavigatorListener listener) {
		this.listener = listener;
	}

	public void startNav() {
		started = true;
		BNavigatorTTSPlayer.speak("开始导航，前往" + (endName == null ? "终点" : endName));
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	/** Back leaves guidance: the listener is told that guidance ended. */
	public void onBackPressed() {
		started = false;
		if (listener != null) {
			listener.onPageJump(IBNavigatorListener.PAGE_JUMP_WHEN_GUIDE_END, null);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}
}
