/*
 * Single-method callback that takes no arguments and returns nothing, invoked through invoke().
 */
package com.synetec.ktc.widgets;

public interface VoidCallback {
    void invoke();
}
