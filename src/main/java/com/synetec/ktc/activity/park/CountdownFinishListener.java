/*
 * Called when the countdown reaches zero; it passes the activity it was built for to
 * ParkFinishActivity's static showTimeoutDialog.
 */
package com.synetec.ktc.activity.park;

import com.synetec.ktc.widgets.CountdownListener;

/**
 * The paid time is over: shows the overtime notice.
 */
final class CountdownFinishListener implements CountdownListener {
    final ParkFinishActivity activity;

    CountdownFinishListener(ParkFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCountdownEnd() {
        ParkFinishActivity.showTimeoutDialog(activity);
    }
}
