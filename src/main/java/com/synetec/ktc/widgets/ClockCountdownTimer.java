/*
 * Counts down to zero, ticking once a second, and writes the remaining time as zero-padded hours,
 * minutes and seconds into three TextViews. When time runs out it tells the CountdownListener.
 */
package com.synetec.ktc.widgets;

import android.os.CountDownTimer;
import android.widget.TextView;

public final class ClockCountdownTimer extends CountDownTimer {
    TextView hoursText;
    public CountdownListener listener;
    TextView minutesText;
    TextView secondsText;

    public ClockCountdownTimer(long millisInFuture, TextView hoursText, TextView minutesText, TextView secondsText, CountdownListener countdownListener) {
        super(millisInFuture, 1000);
        this.hoursText = hoursText;
        this.minutesText = minutesText;
        this.secondsText = secondsText;
        this.listener = countdownListener;
    }

    public final void onFinish() {
        this.listener.onCountdownEnd();
    }

    public final void onTick(long millisUntilFinished) {
        // Truncates to whole seconds: 3,725,900 ms gives 3725 s, which is shown as 01, 02 and 05.
        int seconds = (int) (millisUntilFinished / 1000);
        // With no hours view the hours fold into minutes, so 3725 s shows 62 and 05.
        if (this.hoursText != null) {
            int hours = seconds / 3600;
            this.hoursText.setText(hours < 10 ? "0" + hours : hours + "");
            seconds %= 3600;
        }
        int minutes = seconds / 60;
        seconds %= 60;
        this.minutesText.setText(minutes < 10 ? "0" + minutes : minutes + "");
        this.secondsText.setText(seconds < 10 ? "0" + seconds : seconds + "");
    }
}
