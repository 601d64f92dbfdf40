/*
 * Closes the session-out notice when its only button is pressed. Nothing else happens, so the user
 * stays on the login screen.
 */
package com.synetec.ktc.activity.start;

import android.content.DialogInterface;

/**
 * Dialog消失监听器
 * 
 */
final class LoginDialogDismissListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginDialogDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
