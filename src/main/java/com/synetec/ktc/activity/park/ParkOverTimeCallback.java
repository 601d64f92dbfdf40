/*
 * Runs when the parking countdown started for status type 7 reaches zero. It switches the same
 * screen into the overtime state locally, without asking the server again.
 */
package com.synetec.ktc.activity.park;

import android.view.View;

import com.synetec.ktc.widgets.CountdownListener;

final class ParkOverTimeCallback implements CountdownListener {
    final MyParkStatusCallback parent;

    ParkOverTimeCallback(MyParkStatusCallback myParkStatusCallback) {
        this.parent = myParkStatusCallback;
    }

    @Override
    public final void onCountdownEnd() {
        this.parent.activity.refreshTask.cancel();
        this.parent.activity.second5View.setText("00");
        this.parent.activity.layout5.setVisibility(View.VISIBLE);
        this.parent.activity.layout10.setVisibility(View.VISIBLE);
        this.parent.activity.tip5View.setText("您的停车时间已超出预订时间");
        // lastRefreshTime is not reset here, so ParkTickRunnable counts up from whatever value the
        // activity already holds.
        this.parent.activity.handler.removeCallbacks(this.parent.activity.refreshRunnable);
        this.parent.activity.handler.postDelayed(this.parent.activity.refreshRunnable, 1000);
        this.parent.activity.parkStatus = 5;
    }
}
