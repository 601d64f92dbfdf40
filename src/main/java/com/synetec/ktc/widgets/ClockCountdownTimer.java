package com.synetec.ktc.widgets;

import android.os.CountDownTimer;
import android.widget.TextView;

public final class ClockCountdownTimer extends CountDownTimer {
    TextView hoursText;
    public CountdownListener listener;
    TextView minutesText;
    TextView secondsText;

    public ClockCountdownTimer(long j, TextView textView, TextView textView2, TextView textView3, CountdownListener countdownListener) {
        super(j, 1000);
        this.hoursText = textView;
        this.minutesText = textView2;
        this.secondsText = textView3;
        this.listener = countdownListener;
    }

    /**
     * The listener is called without a null check, so it must be set.
     */
    public final void onFinish() {
        this.listener.onCountdownEnd();
    }

    /**
     * Shows remaining whole seconds as zero-padded fields, so 3725 s shows 01:02:05.
     */
    public final void onTick(long j) {
        int i = (int) (j / 1000);
        int i2;
        // Without an hours view the hours fold into minutes, so 3725 s shows 62:05, and minutes
        // can run past two digits.
        if (this.hoursText != null) {
            i2 = i / 3600;
            this.hoursText.setText(i2 < 10 ? "0" + i2 : i2 + "");
            i2 = i % 3600;
        } else {
            i2 = i;
        }
        i = i2 / 60;
        i2 %= 60;
        TextView textView = this.minutesText;
        textView.setText(i < 10 ? "0" + i : i + "");
        textView = this.secondsText;
        textView.setText(i2 < 10 ? "0" + i2 : i2 + "");
    }
}
