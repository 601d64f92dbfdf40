/*
 * Re-checks the add-application form after every edit to the field it watches, by calling the
 * activity's static updateSubmitButton with the activity.
 */
package com.synetec.ktc.activity.rental;

import android.text.Editable;
import android.text.TextWatcher;

final class ApplyRentalAddTextWatcherFour implements TextWatcher {

	final ApplyRentalAddActivity activity;

	ApplyRentalAddTextWatcherFour(ApplyRentalAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		ApplyRentalAddActivity.updateSubmitButton(activity);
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
