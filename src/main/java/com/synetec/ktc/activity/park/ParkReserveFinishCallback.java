/*
 * Handles the end of the reservation countdown started for status type 3. It moves the screen
 * locally from the reservation view to the auto-cancelled view with parkStatus 4, showing the same
 * text that type 4 shows.
 */
package com.synetec.ktc.activity.park;

import android.view.View;

import com.synetec.ktc.widgets.CountdownListener;
import com.synetec.zycjcommon.log.Logger2;

final class ParkReserveFinishCallback implements CountdownListener {
    final MyParkStatusCallback parent;

    ParkReserveFinishCallback(MyParkStatusCallback myParkStatusCallback) {
        this.parent = myParkStatusCallback;
    }

    @Override
    public final void onCountdownEnd() {
        this.parent.activity.secondsView.setText("00");
        Logger2.error("MyPark", "finissh:");
        // The cancel button is hidden together with layout3, mirroring how case 3 showed them
        // together.
        this.parent.activity.layout3.setVisibility(View.GONE);
        this.parent.activity.cancelButton.setVisibility(View.GONE);
        this.parent.activity.layout4.setVisibility(View.VISIBLE);
        this.parent.activity.layout10.setVisibility(View.VISIBLE);
        this.parent.activity.tip4View.setText("您未在15分钟内停车，车位预订自动取消");
        this.parent.activity.parkStatus = 4;
    }
}
