// Stand-in for the Baidu navi SDK's entry point: engine init, map view and navigator launch (no route engine).
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class BaiduNaviManager {
	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle config);

		void onJumpToDownloader();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MapGLSurfaceView mapView;

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	/** Starts the (stand-in) engine and reports through both listeners; the key check passes. */
	public boolean initEngine(Activity activity, String sdcardRoot, BNaviEngineManager.NaviEngineInitListener initListener,
			LBSAuthManagerListener authListener) {
		if (initListener != null) {
			initListener.engineInitStart();
		}
		if (initListener != null) {
			initListener.engineInitSuccess();
		}
		if (authListener != null) {
			authListener.onAuthResult(0, "");
		}
		return true;
	}

	/**
	 * Hands the navigator its start bundle (points in degrees x 100000, x = longitude, y = latitude) on the
	 * main thread, as the SDK does once the route is ready.
	 */
	public boolean launchNavigator(Activity activity, double startLat, double startLon, String startName, double endLat,
			double endLon, String endName, int calcMode, boolean gpsNav, int locateMode,
			final OnStartNavigationListener listener) {
		final Bundle bundle = new Bundle();
		bundle.putInt("routeguide_view_mode", 0);
		bundle.putInt("calroute_done", 0);
		bundle.putInt("start_x", (int) (startLon * 100000));
		bundle.putInt("start_y", (int) (startLat * 100000));
		bundle.putInt("end_x", (int) (endLon * 100000));
		bundle.putInt("end_y", (int) (endLat * 100000));
		bundle.putString("start_name", startName);
		bundle.putString("end_name", endName);
		bundle.putInt("calcroute_mode", calcMode);
		bundle.putInt("locate_mode", locateMode);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onJumpToNavigator(bundle);
			}
		});
		return true;
	}

	public MapGLSurfaceView createNMapView(Activity activity) {
		mapView = new MapGLSurfaceView(activity);
		return mapView;
	}

	public void destroyNMapView() {
		mapView = null;
	}
}
