package com.synetec.ktc.activity.money;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * After every edit, updateSubmitButton re-evaluates the amount state of TiXianSelectCardActivity.
 * The before and during callbacks are empty.
 */
class TiXianSelectCardAmountWatcher implements TextWatcher {
	final TiXianSelectCardActivity tiXianSelectCardActivity;

	TiXianSelectCardAmountWatcher(TiXianSelectCardActivity tiXianSelectCardActivity) {
		this.tiXianSelectCardActivity = tiXianSelectCardActivity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		TiXianSelectCardActivity.updateSubmitButton(tiXianSelectCardActivity);
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

}
