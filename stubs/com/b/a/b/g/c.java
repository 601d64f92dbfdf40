// Stand-in for the chat-app pay SDK's API factory (obfuscated name c).
package com.b.a.b.g;

import android.content.Context;

public class c {
	public static a_2 a(Context context, String appId) {
		return new a_2();
	}
}
