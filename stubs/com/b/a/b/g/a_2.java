// Stand-in for the chat-app pay SDK's API (obfuscated name a): no pay app here, so every result is cancelled (unpaid).
package com.b.a.b.g;

import android.content.Intent;

public class a_2 {
	/** For tests only: set true to make the following results paid (code 0). */
	public static volatile boolean paid = false;

	/** Registers the app id. */
	public boolean a(String appId) {
		return true;
	}

	public boolean registerApp(String appId) {
		return a(appId);
	}

	/** Hands the pay result of the intent to the handler. */
	public boolean a(Intent intent, b handler) {
		if (intent == null || handler == null) {
			return false;
		}
		com.b.a.b.d.b resp = new com.b.a.b.d.b();
		resp.a = paid ? 0 : -2;
		handler.a(resp);
		return true;
	}
}
