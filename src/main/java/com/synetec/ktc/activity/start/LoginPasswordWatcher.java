/*
 * Re-checks the login button after every password edit, so typing or clearing the password enables
 * or disables submit at once. The other two callbacks do nothing.
 */
package com.synetec.ktc.activity.start;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 登陆--密码编辑框监听器
 */
final class LoginPasswordWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {
        activity.updateLoginButton();
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
