/*
 * Reply handler that stores the member pay info map on PayActivity and derives the hasPayPassword
 * flag from it.
 */
package com.synetec.ktc.activity.pay;

import java.util.HashMap;

import com.synetec.ktc.activity.ReplyMapListener;

/**
 * Reply of 15000101: the member's pay info; hasPayPwd tells whether a pay password is set.
 */
final class PayInfoCallback extends ReplyMapListener {
	final PayActivity pay;

	PayInfoCallback(PayActivity activity) {
		super(activity);
		pay = activity;
	}

	@Override
	protected final void ok(HashMap<String, Object> reply) {
		pay.payInfo = reply;
		// Only a Boolean true counts; a missing key, null or the string "true" all give false.
		pay.hasPayPassword = Boolean.TRUE.equals(reply.get("hasPayPwd"));
	}
}
