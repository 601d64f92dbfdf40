/*
 * Text watcher that asks the register screen to refresh its submit button after every edit of the
 * field it is attached to.
 */
package com.synetec.ktc.activity.start;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordInputWatcher implements TextWatcher {
	final RegisterActivity activity;

	PasswordInputWatcher(RegisterActivity registerActivity) {
		activity=registerActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateSubmitButton();
	}

	/**
	 * Required by TextWatcher; no work is done before or during the change.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
