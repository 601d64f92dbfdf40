/*
 * Copies each field of the record reply into ParkFinishDetailActivity's views. The three money
 * fields go through MoneyUtil.fenToYuanLong and get a ￥ prefix.
 */
package com.synetec.ktc.activity.park;

import java.util.HashMap;

import android.view.View;

import com.synetec.ktc.activity.ReplyMapListener;
import com.synetec.ktc.util.MoneyUtil;

/**
 * Reply of 600005, one payment record: fills ParkFinishDetailActivity; the pay time shows only once
 * the record is paid.
 */
final class ParkFinishDetailCallback extends ReplyMapListener {
    final ParkFinishDetailActivity detail;

    ParkFinishDetailCallback(ParkFinishDetailActivity activity) {
        super(activity);
        detail = activity;
    }

    @Override
    protected final void ok(HashMap<String, Object> reply) {
        // Non-money fields are concatenated as they come, so a missing key shows as the text null;
        // only remark maps a missing value to an empty string.
        detail.statusText.setText("" + reply.get("status"));
        detail.amountText.setText("￥" + MoneyUtil.fenToYuanLong(reply.get("amount")));
        detail.carNoText.setText("" + reply.get("carNo"));
        detail.parkingNameText.setText("" + reply.get("parkingName"));
        detail.parkingTimeText.setText("" + reply.get("inTime"));
        detail.durationText.setText("" + reply.get("duration"));
        detail.feeText.setText("￥" + MoneyUtil.fenToYuanLong(reply.get("fee")));
        detail.payedText.setText("￥" + MoneyUtil.fenToYuanLong(reply.get("payed")));
        // Both branches set the layout's visibility, so it never keeps a state left over from an
        // earlier reply.
        if (reply.get("payTime") != null) {
            detail.payTimeText.setText("" + reply.get("payTime"));
            detail.payTimeLayout.setVisibility(View.VISIBLE);
        } else {
            detail.payTimeLayout.setVisibility(View.GONE);
        }
        detail.remarkText.setText(reply.get("remark") == null ? "" : "" + reply.get("remark"));
    }
}
