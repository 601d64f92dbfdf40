/*
 * TimerTask that asks the input method manager to show the soft keyboard for
 * UpdatePayPwdActivity's hidden pwdInvisible field, so typed characters go into that field.
 */
package com.synetec.ktc.activity.money;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask
{
    final UpdatePayPwdActivity activity;

    @Override
    public final void run() {
        InputMethodManager inputmethodmanager = (InputMethodManager)activity.pwdInvisible.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
        inputmethodmanager.showSoftInput(activity.pwdInvisible, 0);
    }

    ShowKeyboardTask(UpdatePayPwdActivity activity) {
        this.activity = activity;
    }
}
