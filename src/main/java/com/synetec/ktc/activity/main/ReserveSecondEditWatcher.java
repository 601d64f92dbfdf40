/*
 * Mirrors ReserveEditWatcher for a second reserve input: each completed edit calls updatePrice and
 * then ReserveActivity.updateSubmitState, and the other two TextWatcher hooks do nothing.
 */
package com.synetec.ktc.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

final class ReserveSecondEditWatcher implements TextWatcher {
	final ReserveActivity activity;
	
	ReserveSecondEditWatcher(ReserveActivity activity) {
		this.activity = activity;
	}

	/**
	 * Same as ReserveEditWatcher for the second input: recalculate the price, then call
	 * updateSubmitState.
	 */
	@Override
	public final void afterTextChanged(Editable s) {
		activity.updatePrice();
		ReserveActivity.updateSubmitState(activity);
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
