/*
 * Works like the first amount watcher, but checkPrice receives priceTimeOutEdit as the field to
 * check against the edited text.
 */
package com.synetec.ktc.activity.rental;

import android.text.Editable;
import android.text.TextWatcher;

final class AddRentalSecondAmountWatcher implements TextWatcher {
	final AddRentalActivity activity;
	
	AddRentalSecondAmountWatcher(AddRentalActivity activity){
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		// Only afterTextChanged does any work; the other two callbacks are empty, so the check
		// runs once per edit.
		AddRentalActivity.checkPrice(activity, activity.priceTimeOutEdit, s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}
	
}
