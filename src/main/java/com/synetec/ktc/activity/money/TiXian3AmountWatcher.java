/*
 * Text watcher for TiXian3Activity that hands each edit to the activity's static validateInput
 * check, passing the activity in explicitly.
 */
package com.synetec.ktc.activity.money;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-runs validateInput after every edit. The other two TextWatcher callbacks do nothing.
 */
class TiXian3AmountWatcher implements TextWatcher {
	final TiXian3Activity tiXian3Activity;

	TiXian3AmountWatcher(TiXian3Activity tiXian3Activity) {
		this.tiXian3Activity = tiXian3Activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// validateInput is static, so the watched activity is passed as the argument; it runs once
		// per completed edit, deletions included.
		TiXian3Activity.validateInput(tiXian3Activity);
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

}
