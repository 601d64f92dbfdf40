/*
 * Text watcher that refreshes both the send-code button and the submit button of the register
 * screen after each edit to the field it is attached to.
 */
package com.synetec.ktc.activity.start;

import android.text.Editable;
import android.text.TextWatcher;

final class FormInputWatcher implements TextWatcher {
	final RegisterActivity activity;

	FormInputWatcher(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only afterTextChanged reacts, so both buttons are updated once per finished edit.
		activity.updateCodeButton();
		activity.updateSubmitButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
