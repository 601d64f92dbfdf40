/*
 * After a successful payment, toasts the server message and reloads ParkFinishActivity's data.
 */
package com.synetec.ktc.activity.park;

import android.widget.Toast;

import java.util.HashMap;

import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.ReplyMapListener;

/**
 * Reply of 600002, the fee payment: on success the message is shown and the fee loaded again.
 */
final class PayFeeCallback extends ReplyMapListener {
    final ParkFinishActivity park;

    PayFeeCallback(ParkFinishActivity activity) {
        super(activity);
        park = activity;
    }

    @Override
    protected final void ok(HashMap<String, Object> reply) {
        BaseActivity.showToast(park.hostActivity, "" + reply.get("msg"), Toast.LENGTH_LONG);
        // onDataRefresh runs after the toast to reload the fee; failed payments only toast through
        // ReplyMapListener and do not reload.
        park.onDataRefresh();
    }
}
