/*
 * Fills YhqMyDetailActivity's name, value and date texts from a successful reply and keeps the
 * reply on the activity.
 */
package com.synetec.ktc.activity.money;

import java.util.HashMap;

import com.synetec.ktc.activity.ReplyMapListener;
import com.synetec.ktc.util.MoneyUtil;

/**
 * Reply of 190010, one of the member's coupons: name, amount and last day.
 */
final class MyCouponDetailCallback extends ReplyMapListener {
	final YhqMyDetailActivity detail;

	MyCouponDetailCallback(YhqMyDetailActivity activity) {
		super(activity);
		detail = activity;
	}

	@Override
	protected final void ok(HashMap<String, Object> reply) {
		detail.couponDetail = reply;
		detail.firstLoad = false;
		detail.couponNameText.setText("" + reply.get("name"));
		// amount goes through MoneyUtil.fenToYuanLong and gets 元 appended; a missing name or
		// endDate shows as the text null.
		detail.couponValueText.setText(MoneyUtil.fenToYuanLong(reply.get("amount")) + "元");
		detail.couponDateText.setText("有效期至" + reply.get("endDate"));
	}
}
