/*
 * Re-checks the rental application form after every edit to the field it watches, by calling the
 * activity's static updateSubmitButton with the activity.
 */
package com.synetec.ktc.activity.rental;

import android.text.Editable;
import android.text.TextWatcher;

final class ApplyRentalTextWatcherOne implements TextWatcher {

	final ApplyRentalActivity activity;

	ApplyRentalTextWatcherOne(ApplyRentalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		ApplyRentalActivity.updateSubmitButton(activity);
	}

	/**
	 * Left empty, since only the finished text matters.
	 */
	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
