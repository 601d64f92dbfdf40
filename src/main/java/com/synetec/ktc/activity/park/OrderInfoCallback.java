/*
 * Only code 1 reaches ok, which toasts msg. Other codes toast msg through ReplyMapListener, so
 * both outcomes show the server text.
 */
package com.synetec.ktc.activity.park;

import android.widget.Toast;

import java.util.HashMap;

import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.ReplyMapListener;

/**
 * Reply of 600003, the state of an order: its message is shown.
 */
final class OrderInfoCallback extends ReplyMapListener {
    final ParkFinishActivity park;

    OrderInfoCallback(ParkFinishActivity activity) {
        super(activity);
        park = activity;
    }

    @Override
    protected final void ok(HashMap<String, Object> reply) {
        BaseActivity.showToast(park.hostActivity, "" + reply.get("msg"), Toast.LENGTH_LONG);
    }
}
