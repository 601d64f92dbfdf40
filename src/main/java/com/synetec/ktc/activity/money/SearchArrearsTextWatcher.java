/*
 * Keeps keyEdit in upper case and shows the clear icon only while the field has text.
 */
package com.synetec.ktc.activity.money;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchArrearsTextWatcher implements TextWatcher {
	final SearchArrearsListActivity activity;

	SearchArrearsTextWatcher(SearchArrearsListActivity searchArrearsListActivity) {
		this.activity = searchArrearsListActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		for (int i = 0;; i++) {
			if (i >= editable.toString().length()) {
				return;
			}
			 
			// On the first lowercase character, the whole text is replaced with its upper-case
			// form and the cursor is moved to the end. setText calls this watcher again, and that
			// call finds nothing to change. For example, "ab1" becomes "AB1" with the cursor at 3.
			if (Character.isLowerCase(editable.toString()
					.charAt(i))) {
				this.activity.keyEdit.setText(editable
						.toString().toUpperCase());
				this.activity.keyEdit.setSelection(editable
						.toString().length());
			}
		}

	}

	@Override
	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text,
			int start, int before, int count) {
		// An empty field hides the clear icon; any text shows it.
		boolean isEmpty = this.activity.keyEdit.getText().toString().equals("");
		if (!isEmpty) {
			this.activity.cleanIcon.setVisibility(View.VISIBLE);
		} else {
			this.activity.cleanIcon.setVisibility(View.GONE);
		}
	}
}
