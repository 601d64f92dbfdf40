// Stand-in for the pay SDK factory under its other name: the same API as com.b.a.b.g.c.
package com.pay.sdk.open.api;

import android.content.Context;

import com.b.a.b.g.a_2;
import com.b.a.b.g.c;

public class PayApiFactory {
	public static a_2 createApi(Context context, String appId) {
		return c.a(context, appId);
	}
}
