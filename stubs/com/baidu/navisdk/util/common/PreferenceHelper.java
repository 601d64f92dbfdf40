// Stand-in for the Baidu navi SDK's preference store, kept in the app's SharedPreferences.
package com.baidu.navisdk.util.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
	private final SharedPreferences prefs;

	private PreferenceHelper(Context context) {
		prefs = context.getSharedPreferences("navi_preference", Context.MODE_PRIVATE);
	}

	public static PreferenceHelper getInstance(Context context) {
		return new PreferenceHelper(context.getApplicationContext());
	}

	public boolean putBoolean(String key, boolean value) {
		return prefs.edit().putBoolean(key, value).commit();
	}
}
