/*
 * Callback that IdleTimeoutTimer invokes from onFinish when its five minutes elapse.
 */
package com.synetec.ktc.widgets;

public interface TimeoutListener {
    void onTimeout();
}
