/*
 * Puts the two counts from a successful reply into MenuActivity's text views.
 */
package com.synetec.ktc.activity.main;

import java.util.HashMap;

import com.synetec.ktc.activity.ReplyMapListener;

/**
 * Reply of 15000101 for the "my" page: the counts of red packets and coupons.
 */
final class MenuInfoCallback extends ReplyMapListener {
	final MenuActivity menu;

	MenuInfoCallback(MenuActivity activity) {
		super(activity);
		menu = activity;
	}

	@Override
	protected final void ok(HashMap<String, Object> reply) {
		// Both values are concatenated as they come, so a missing key shows as the text null.
		menu.redPackageText.setText("" + reply.get("hbNum"));
		menu.couponText.setText("" + reply.get("yhqNum"));
	}
}
