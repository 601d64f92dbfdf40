// Stand-in for the ShareSDK entry class: no share platforms here, so there is nothing to initialise.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/**
	 * Empty here; the real ShareSDK call sets up the SDK before any sharing.
	 */
	public static void initSDK(Context c) {
	}
}
