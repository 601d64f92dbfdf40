/*
 * Reply handler for the arrears payment of CardPayActivity; on success it toasts the server's msg
 * field and calls back(null).
 */
package com.synetec.ktc.activity.pay;

import android.widget.Toast;

import java.util.HashMap;

import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.ReplyMapListener;

/**
 * Reply of 185003, paying the plate's arrears: the message is shown and the screen goes back to
 * the payment hub.
 */
final class CarPaySubmitListener extends ReplyMapListener {
	final CardPayActivity pay;

	CarPaySubmitListener(CardPayActivity activity) {
		super(activity);
		pay = activity;
	}

	@Override
	protected final void ok(HashMap<String, Object> reply) {
		// Joining with "" turns a missing msg into the text "null" instead of throwing.
		BaseActivity.showToast(pay.hostActivity, "" + reply.get("msg"), Toast.LENGTH_LONG);
		pay.back(null);
	}
}
