/*
 * Checks the night price field: after each edit, checkPrice gets AddRentalActivity's
 * nightPriceEdit along with the field's current text.
 */
package com.synetec.ktc.activity.rental;

import android.text.Editable;
import android.text.TextWatcher;

final class AddRentalThirdAmountWatcher implements TextWatcher {
	final AddRentalActivity activity;
	
	AddRentalThirdAmountWatcher(AddRentalActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// The Editable is converted to a String, so checkPrice gets a snapshot of the text rather
		// than the live buffer.
		AddRentalActivity.checkPrice(activity, activity.nightPriceEdit, s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
}
