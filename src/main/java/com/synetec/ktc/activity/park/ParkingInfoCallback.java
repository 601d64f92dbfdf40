/*
 * Hands every reply to ParkFinishActivity, bypassing the code-1 routing of ReplyMapListener.
 */
package com.synetec.ktc.activity.park;

import java.util.HashMap;

import com.synetec.ktc.activity.ReplyMapListener;

/**
 * Reply of 600001, the current fee of the plate: kept whole as resultMap; fillParkInfo reads its code.
 */
final class ParkingInfoCallback extends ReplyMapListener {
    final ParkFinishActivity park;

    ParkingInfoCallback(ParkFinishActivity activity) {
        super(activity);
        park = activity;
    }

    @Override
    protected final void received(HashMap<String, Object> reply) {
        // Every reply, whatever its code, is stored and passed to fillParkInfo; no msg toast is
        // shown and failed() is not called.
        park.resultMap = reply;
        park.fillParkInfo();
    }

    @Override
    protected final void ok(HashMap<String, Object> reply) {
    }
}
