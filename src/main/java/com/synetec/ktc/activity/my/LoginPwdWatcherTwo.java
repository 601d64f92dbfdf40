/*
 * Second text watcher for the password-change screen, doing the same as LoginPwdWatcherOne, so
 * that each watched field triggers the submit-button check.
 */
package com.synetec.ktc.activity.my;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 描述：登录密码输入改变监听器
 */
final class LoginPwdWatcherTwo implements TextWatcher {
	final UpdateLoginPwdActivity activity;
	LoginPwdWatcherTwo(UpdateLoginPwdActivity activity){ super(); this.activity = activity; }
	
	@Override
	public final void beforeTextChanged(CharSequence sequence, int start, int count,int after) {}
	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before,int count) {}
	@Override
	public final void afterTextChanged(Editable editable) {
		// Called after the edit has been applied, so the enable check reads current text.
		UpdateLoginPwdActivity.refreshSubmitEnabled(activity);
	}
}
