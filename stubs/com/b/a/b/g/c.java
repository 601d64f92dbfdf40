// Stand-in for the chat-app pay SDK's API factory (obfuscated name c).
package com.b.a.b.g;

import android.content.Context;

public class c {
	public static a_2 a(Context context, String appId) {
		a_2 api = new a_2();
		api.appId = appId;
		return api;
	}
}
