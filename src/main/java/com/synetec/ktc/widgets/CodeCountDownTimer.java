/*
 * Runs a 60-second countdown that updates a TextView each second with a wait message. When it
 * finishes, it hides that view and shows the resend view.
 */
package com.synetec.ktc.widgets;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public final class CodeCountDownTimer extends CountDownTimer {
    TextView countdownText;
    TextView resendView;

    public CodeCountDownTimer(TextView countdownText, TextView resendView) {
        super(60000, 1000);
        this.countdownText = countdownText;
        this.resendView = resendView;
    }

    public final void onFinish() {
        this.countdownText.setVisibility(View.GONE);
        this.resendView.setVisibility(View.VISIBLE);
    }

    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,400 ms left shows 59.
        this.countdownText.setText("请等待" + (millisUntilFinished / 1000) + "秒");
    }
}
