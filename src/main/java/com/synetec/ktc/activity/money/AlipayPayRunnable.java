/*
 * Passes orderInfo to the a method of a k object built on the host activity. It then posts the
 * returned string to the activity's payHandler as a message with what set to 1, which is the case
 * RechargeResultHandler parses into a PayResult.
 */
package com.synetec.ktc.activity.money;

import android.os.Message;

final class AlipayPayRunnable implements Runnable {
	final RechargeActivity activity;
	private final String orderInfo;

	AlipayPayRunnable(RechargeActivity rechargeActivity, String orderInfo) {
		this.activity = rechargeActivity;
		this.orderInfo = orderInfo;
	}

	@Override
	public final void run() {
		com.alipay.sdk.app.k alipayTask = new com.alipay.sdk.app.k(
				this.activity.hostActivity);
        String result = alipayTask.a(orderInfo);
        Message resultMessage = new Message();
        resultMessage.what = 1;
        resultMessage.obj = result;
        this.activity.payHandler.sendMessage(resultMessage);
	}
}
