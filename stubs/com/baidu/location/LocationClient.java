// Stand-in for the Baidu location SDK's client (a GPS device): each start()/requestLocation() gives
// the registered listeners one fix on the main thread. The fix is the app's default point, unless
// the system properties baidu.location.latitude/longitude(/address) give another; baidu.location=off
// gives a failed fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		// Stored but never read: the fix ignores the GPS switch and the coordinate type, both of
		// which the real client applies.
		this.option = option;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	/** 0 = a fix is on its way, 1 = the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		// This returns 0 once started even when no listener is registered, where the real client
		// answers 2 for that case and 6 for requests made too close together.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation fix = currentFix();
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(fix);
				}
			}
		});
		return 0;
	}

	private static BDLocation currentFix() {
		BDLocation fix = new BDLocation();
		if ("off".equals(System.getProperty("baidu.location"))) {
			return fix;
		}
		fix.setLatitude(Double.parseDouble(System.getProperty("baidu.location.latitude", appDefault("defaultLatitude"))));
		fix.setLongitude(Double.parseDouble(System.getProperty("baidu.location.longitude", appDefault("defaultLongitude"))));
		fix.setAddrStr(System.getProperty("baidu.location.address", appDefault("defaultAddress")));
		fix.setRadius(30f);
		return fix;
	}

	/** The app's default point (public statics of its Application class). */
	private static String appDefault(String field) {
		try {
			return String.valueOf(Class.forName(APP_CLASS).getField(field).get(null));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("no default point in " + APP_CLASS, e);
		}
	}

	private static final String APP_CLASS = "com.synetec.ktc.MainApplication";
}
