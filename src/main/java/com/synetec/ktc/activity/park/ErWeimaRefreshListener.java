/*
 * Regenerates the QR code from freshly built content each time the timer fires, then restarts the
 * activity's refreshTask so that another refresh follows.
 */
package com.synetec.ktc.activity.park;

import com.synetec.ktc.widgets.TimeoutListener;

final class ErWeimaRefreshListener implements TimeoutListener {
    final ErWeimaActivity activity;

    ErWeimaRefreshListener(ErWeimaActivity erWeimaActivity) {
        this.activity = erWeimaActivity;
    }

    @Override
    public final void onTimeout() {
        this.activity.createQrCode(this.activity.buildQrContent());
        this.activity.refreshTask.start();
    }
}
