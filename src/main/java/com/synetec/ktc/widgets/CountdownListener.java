/*
 * Callback that ClockCountdownTimer calls from onFinish once its countdown ends.
 */
package com.synetec.ktc.widgets;

public interface CountdownListener {
    void onCountdownEnd();
}
