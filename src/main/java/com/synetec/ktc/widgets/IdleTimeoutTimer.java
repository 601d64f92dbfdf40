/*
 * Five-minute (300,000 ms) timer that calls the listener's onTimeout when it finishes. The tick
 * interval equals the duration, so onTick has nothing to do.
 */
package com.synetec.ktc.widgets;

import android.os.CountDownTimer;

public final class IdleTimeoutTimer extends CountDownTimer {
    public TimeoutListener listener;

    public IdleTimeoutTimer(TimeoutListener timeoutListener) {
        super(300000, 300000);
        this.listener = timeoutListener;
    }

    public final void onFinish() {
        this.listener.onTimeout();
    }

    public final void onTick(long millisUntilFinished) {
    }
}
