/*
 * Dialog button handler that ends the overtime notice without calling anything on
 * ParkFinishActivity, so no reload of the fee happens on this path.
 */
package com.synetec.ktc.activity.park;

import android.content.DialogInterface;

/**
 * "取消" of the overtime notice: only closes it.
 */
final class TimeoutCancelListener implements DialogInterface.OnClickListener {
    final ParkFinishActivity activity;

    TimeoutCancelListener(ParkFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
