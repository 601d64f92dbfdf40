/*
 * Updates PersonalActivity after each username edit: the clean icon shows only in edit mode with a
 * non-empty username, then refreshSubmitEnabled re-checks the username and card-number lengths.
 */
package com.synetec.ktc.activity.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class UsernameTextWatcher implements TextWatcher {
	final PersonalActivity activity;
	
	UsernameTextWatcher(PersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		// With an empty field or outside edit mode the icon hides, so it never shows while the
		// fields are locked.
		if (!this.activity.usernameEdit.getText().toString().equals("") 
				&& this.activity.editing) {
			this.activity.cleanIcon.setVisibility(View.VISIBLE);
		} else {
			this.activity.cleanIcon.setVisibility(View.GONE);
		}
		
		// Called on every edit, so deleting one digit from an 11-digit number disables submit at
		// once.
		PersonalActivity.refreshSubmitEnabled(this.activity);
	}
}
