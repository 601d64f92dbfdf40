/*
 * Advances the overtime clock once a second. It adds one to lastRefreshTime, shows the total as
 * hours, minutes and seconds, and posts itself again on the activity's handler.
 */
package com.synetec.ktc.activity.park;

final class ParkTickRunnable implements Runnable {
    final MyParkActivity activity;

    ParkTickRunnable(MyParkActivity myParkActivity) {
        this.activity = myParkActivity;
    }

    @Override
    public final void run() {
        this.activity.lastRefreshTime = this.activity.lastRefreshTime + 1;
        // For type 8, reaching overTime seconds swaps in the leave-soon tip and restarts the count
        // from 0.
        if (((Integer) this.activity.parkInfo.get("type")).intValue() == 8 && this.activity.lastRefreshTime >= ((Long) this.activity.parkInfo.get("overTime")).longValue()) {
            this.activity.tip5View.setText("您的停车时间超出车位出租时间，请尽快离开");
            this.activity.lastRefreshTime = 0;
        }
        // For example, 3725 seconds gives 1 hour with 125 left over, so 2 minutes and 5 seconds,
        // shown as 01, 02 and 05.
        int hours = (int) this.activity.lastRefreshTime / 3600;
        this.activity.hour5View.setText(hours < 10 ? "0" + hours : hours + "");
        int rest = (int) this.activity.lastRefreshTime % 3600;
        int minutes = rest / 60;
        int seconds = rest % 60;
        this.activity.minute5View.setText(minutes < 10 ? "0" + minutes : minutes + "");
        this.activity.second5View.setText(seconds < 10 ? "0" + seconds : seconds + "");
        // Clears any queued refreshRunnable before queuing this runnable again one second later,
        // so the tick keeps repeating.
        this.activity.handler.removeCallbacks(this.activity.refreshRunnable);
        this.activity.handler.postDelayed(this, 1000);
    }
}
