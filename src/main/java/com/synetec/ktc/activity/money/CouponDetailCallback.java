/*
 * Fills YhqDetailActivity from a successful coupon reply. It also disables the claim button
 * through CouponReceiveCallback.showReceived when the reply says the coupon was already received.
 */
package com.synetec.ktc.activity.money;

import java.util.HashMap;

import android.widget.ImageView;

import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.synetec.ktc.activity.ReplyMapListener;
import com.synetec.ktc.util.MoneyUtil;

/**
 * Reply of 190005, a coupon to claim: name, amount, last day and picture; a coupon already claimed
 * cannot be claimed again.
 */
final class CouponDetailCallback extends ReplyMapListener {
	final YhqDetailActivity detail;

	CouponDetailCallback(YhqDetailActivity activity) {
		super(activity);
		detail = activity;
	}

	@Override
	protected final void ok(HashMap<String, Object> reply) {
		// The whole reply is kept on the activity and firstLoad set false before any view is
		// filled.
		detail.couponDetail = reply;
		detail.firstLoad = false;
		detail.couponNameText.setText("" + reply.get("name"));
		detail.couponValueText.setText(MoneyUtil.fenToYuanLong(reply.get("amount")) + "元");
		detail.couponDateText.setText("有效期至" + reply.get("endDate"));
		// Without an img key the image view keeps whatever it showed before.
		if (reply.get("img") != null) {
			detail.bitmapUtils.display(detail.couponImage, "" + reply.get("img"), new DefaultBitmapLoadCallBack<ImageView>());
		}
		// Boolean.TRUE.equals treats a missing or non-Boolean received flag as not claimed.
		if (Boolean.TRUE.equals(reply.get("received"))) {
			CouponReceiveCallback.showReceived(detail);
		}
	}
}
