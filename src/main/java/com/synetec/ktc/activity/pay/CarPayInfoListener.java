/*
 * Reply handler for the arrears lookup of CardPayActivity: a good reply is stored in the
 * activity's extraParams, and both outcomes end by making refreshImage visible.
 */
package com.synetec.ktc.activity.pay;

import java.util.HashMap;

import android.view.View;

import com.synetec.ktc.activity.ReplyMapListener;

/**
 * Reply of 185002, the arrears of the plate: kept as extraParams (with the serverTime the payment
 * sends back); the refresh icon shows again.
 */
final class CarPayInfoListener extends ReplyMapListener {
	final CardPayActivity pay;

	CarPayInfoListener(CardPayActivity activity) {
		super(activity);
		pay = activity;
	}

	@Override
	protected final void ok(HashMap<String, Object> reply) {
		pay.extraParams = reply;
		// Calls failed() so the success path shows the refresh icon again too.
		failed();
	}

	@Override
	protected final void failed() {
		pay.refreshImage.setVisibility(View.VISIBLE);
	}
}
