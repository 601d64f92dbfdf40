/*
 * Shows cleanImage while the keyword field holds any text and hides it when the field is empty,
 * checking again on every text change.
 */
package com.synetec.ktc.activity.rental;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchCommunityTextWatcher implements TextWatcher {
	final SearchCommunityListActivity activity;
	
	SearchCommunityTextWatcher(SearchCommunityListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Reads keywordInput directly rather than the callback's CharSequence, so it sees the
		// field's full current text; whitespace alone still counts as text.
		if (!activity.keywordInput.getText().toString().equals(""))
			activity.cleanImage.setVisibility(View.VISIBLE);
		else
			activity.cleanImage.setVisibility(View.GONE);
	}

}
