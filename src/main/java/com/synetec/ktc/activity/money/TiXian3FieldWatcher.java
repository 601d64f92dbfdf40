/*
 * Text watcher for a TiXian3Activity field whose only work is to call the static validateInput
 * after each change.
 */
package com.synetec.ktc.activity.money;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Runs the same validateInput check as TiXian3AmountWatcher after each edit.
 */
class TiXian3FieldWatcher implements TextWatcher {
	final TiXian3Activity tiXian3Activity;

	TiXian3FieldWatcher(TiXian3Activity tiXian3Activity) {
		this.tiXian3Activity = tiXian3Activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Sharing validateInput with the amount watcher means edits to either watched field run
		// the same check on the same activity.
		TiXian3Activity.validateInput(tiXian3Activity);
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

}
