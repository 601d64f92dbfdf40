/*
 * Text watcher for TiXianSelectCardActivity that reruns the static updateSubmitButton after every
 * change to the watched field and leaves the before and during callbacks empty.
 */
package com.synetec.ktc.activity.money;

import android.text.Editable;
import android.text.TextWatcher;

class TiXianSelectCardFieldWatcher implements TextWatcher {
	final TiXianSelectCardActivity tiXianSelectCardActivity;

	TiXianSelectCardFieldWatcher(TiXianSelectCardActivity tiXianSelectCardActivity) {
		this.tiXianSelectCardActivity = tiXianSelectCardActivity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
			// The static method takes the activity explicitly and runs once per finished edit,
			// deletions included.
			TiXianSelectCardActivity.updateSubmitButton(tiXianSelectCardActivity);
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

}
