/*
 * Second text watcher on the real-name screen, identical to RealNameWatcherOne, so each watched
 * field triggers the submit-button check.
 */
package com.synetec.ktc.activity.my;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 描述：输入改变监听器
 */
final class RealNameWatcherTwo implements TextWatcher {
	final UpdateRealNameActivity activity;
	RealNameWatcherTwo(UpdateRealNameActivity activity){ super(); this.activity = activity; }
	
	@Override
	public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}
	@Override
	public final void afterTextChanged(Editable editable) {
		// Called once the edit is applied, so the check reads the current text.
		UpdateRealNameActivity.refreshSubmitEnabled(activity);
	}
}
