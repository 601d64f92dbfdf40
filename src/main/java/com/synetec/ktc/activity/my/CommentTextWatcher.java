/*
 * Keeps FankuiActivity's submit button enabled only while the comment box holds text, re-checking
 * after every edit.
 */
package com.synetec.ktc.activity.my;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {
	final FankuiActivity activity;
	
	CommentTextWatcher(FankuiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		
		// Only the empty string disables the button, so text made of spaces alone enables it;
		// fankui trims the text before sending.
		if (this.activity.commentEdit.getText() != null
				&& !this.activity.commentEdit.getText().toString().equals("")) {
			this.activity.submitButton.setEnabled(true);
		} else {
			this.activity.submitButton.setEnabled(false);
		}
	}

}
