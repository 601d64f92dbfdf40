// Stand-in for the Baidu map SDK initializer: no key check, only records that the SDK was set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context appContext;

	public static void initialize(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static boolean isInitialized() {
		return appContext != null;
	}
}
