// Stand-in for the Alipay SDK's pay task (obfuscated name k): no payment app here, so it answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class k {
	/** Status of the next answer: 6001 (cancelled by the user) unless a test sets another. */
	private static volatile String resultStatus = "6001";

	public k(Activity activity) {
	}

	/** For tests only: the status the following payments answer with (e.g. "9000" paid). */
	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	/** Pays the order; blocks like the SDK and returns its result text. */
	public String a(String orderInfo) {
		String status = resultStatus;
		String memo = "9000".equals(status) ? "" : "用户中途取消";
		String result = "9000".equals(status) ? orderInfo : "";
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}
}
