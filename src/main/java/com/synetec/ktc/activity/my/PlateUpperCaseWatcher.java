/*
 * Text watcher on the plate-number field that forces its text to upper case and then re-checks
 * whether the submit button may be enabled.
 */
package com.synetec.ktc.activity.my;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 描述：矫正车牌，转成大写
 */
final class PlateUpperCaseWatcher implements TextWatcher{
	final PersonalActivity activity;
	PlateUpperCaseWatcher(PersonalActivity activity){
		this.activity = activity;
	}
	//转成大写
	@Override
	public final void afterTextChanged(Editable editable) {
		// When a lowercase letter is found, the field is reset to the upper-cased text and the
		// cursor moves to the end. setText fires this watcher again, and that nested pass sees the
		// upper-cased text.
		for(int i=0; i<editable.toString().length(); i++){
			if(Character.isLowerCase(editable.toString().charAt(i))){
				activity.cardIdEdit.setText(editable.toString().toUpperCase());
				activity.cardIdEdit.setSelection(editable.toString().length());
			}
		}
		PersonalActivity.refreshSubmitEnabled(activity);
	}
	@Override
	public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}
	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}
}
