// Stand-in for the ShareSDK entry class: no share platforms here, so initialising only records the context.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	static Context context;

	public static void initSDK(Context c) {
		context = c.getApplicationContext();
	}
}
