/*
 * On a successful claim, toasts the server message and switches the claim button to its claimed
 * state.
 */
package com.synetec.ktc.activity.money;

import android.widget.Toast;

import java.util.HashMap;

import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.ReplyMapListener;

/**
 * Reply of 190007, claiming the coupon: its message is shown and the button shows it is claimed.
 */
final class CouponReceiveCallback extends ReplyMapListener {
	final YhqDetailActivity detail;

	CouponReceiveCallback(YhqDetailActivity activity) {
		super(activity);
		detail = activity;
	}

	@Override
	protected final void ok(HashMap<String, Object> reply) {
		BaseActivity.showToast(detail.hostActivity, "" + reply.get("msg"), Toast.LENGTH_SHORT);
		showReceived(detail);
	}

	/**
	 * Shared with CouponDetailCallback, so a coupon claimed earlier and one just claimed end with
	 * the same disabled button labelled "已领取".
	 */
	static void showReceived(YhqDetailActivity detail) {
		detail.submitButton.setEnabled(false);
		detail.submitButton.setText("已领取");
	}
}
