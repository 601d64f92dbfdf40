/*
 * Forwards each finished edit of a watched price field to AddRentalActivity.checkPrice, pairing
 * the new text with the activity's priceEveryTimeEdit field.
 */
package com.synetec.ktc.activity.rental;

import android.text.Editable;
import android.text.TextWatcher;

final class AddRentalAmountWatcher implements TextWatcher {
	final AddRentalActivity activity;
	
	AddRentalAmountWatcher(AddRentalActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every change, so checkPrice sees the full current text, including an empty
		// string when the field is cleared.
		AddRentalActivity.checkPrice(activity, activity.priceEveryTimeEdit, s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
	
}
