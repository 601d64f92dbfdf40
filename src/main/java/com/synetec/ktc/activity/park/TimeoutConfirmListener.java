/*
 * Dialog button handler that closes the overtime notice and then asks the same ParkFinishActivity
 * to fetch its data again through onDataRefresh.
 */
package com.synetec.ktc.activity.park;

import android.content.DialogInterface;

/**
 * "确定" of the overtime notice: the fee is billed anew, so it is loaded again.
 */
final class TimeoutConfirmListener implements DialogInterface.OnClickListener {
    final ParkFinishActivity activity;

    TimeoutConfirmListener(ParkFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The reload comes after the dismiss, on the same click.
        activity.onDataRefresh();
    }
}
