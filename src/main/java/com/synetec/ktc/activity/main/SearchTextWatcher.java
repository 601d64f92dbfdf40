/*
 * Shows the clear button while the search field has text and hides it when the field is empty.
 */
package com.synetec.ktc.activity.main;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框监听
 * 
 */
final class SearchTextWatcher implements TextWatcher {
	final PointSearchListActivity activity;

	SearchTextWatcher(PointSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {
	}

	@Override
	public final void beforeTextChanged(CharSequence originText, int start,
			int count, int after) {
	}

	// 输入框有文字时显示清除按钮
	@Override
	public final void onTextChanged(CharSequence changedText, int start,
			int before, int count) {
		// Reads keyInput directly rather than changedText, so it follows the field's full current
		// content; for example, deleting the last character hides the button.
		if (!activity.keyInput.getText().toString().equals("")) {
			activity.cleanButton.setVisibility(View.VISIBLE);
		} else {
			activity.cleanButton.setVisibility(View.GONE);
		}
	}
}
