/*
 * Re-evaluates the submit button of AddPayPwdActivity after every edit of the watched field,
 * through the static updateSubmitButton; the before-change and during-change callbacks do nothing.
 */
package com.synetec.ktc.activity.money;

import android.text.Editable;
import android.text.TextWatcher;

final class ChangeWatcher implements TextWatcher {

	final AddPayPwdActivity activity;

	ChangeWatcher(AddPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		AddPayPwdActivity.updateSubmitButton(activity);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
	}
}
