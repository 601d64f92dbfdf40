/*
 * TextWatcher on CardSearchActivity's plateNumberInput that rewrites any lower-case input as upper
 * case after each change.
 */
package com.synetec.ktc.activity.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed plate in upper case.
 */
final class PlateTextWatcher implements TextWatcher {
	final CardSearchActivity activity;

	PlateTextWatcher(CardSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		String text = editable.toString();
		// This check ends the loop: setText fires this watcher again, and the second pass finds
		// the text already upper case and does nothing.
		if (!text.equals(text.toUpperCase())) {
			activity.plateNumberInput.setText(text.toUpperCase());
			// Puts the cursor at the end, e.g. typing "a" after "AB" gives "ABA" with the cursor
			// at 3.
			activity.plateNumberInput.setSelection(text.length());
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
