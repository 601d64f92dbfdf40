/*
 * Keeps the plate number field in upper case as the user types, then refreshes the submit button
 * state through ReserveActivity.updateSubmitState.
 */
package com.synetec.ktc.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

final class PlateCaseWatcher implements TextWatcher {
	final ReserveActivity activity;
	
	// 车牌号输入框的内容实时切换为大写
	PlateCaseWatcher(ReserveActivity activity) {
		this.activity = activity;		
	}

	@Override
	public final void afterTextChanged(Editable s) {
		for (int i = 0; i < s.toString().length(); i++) {
			if (Character.isLowerCase(s.toString().charAt(i))) {
				// When a lowercase character is found, the whole text is replaced with its
				// upper-case form and the cursor is moved to the end.
				activity.cardIdEdit.setText(s.toString().toUpperCase());
				activity.cardIdEdit.setSelection(s.toString().length());
			}
		}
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
