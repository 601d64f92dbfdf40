/*
 * A TimerTask that, when the timer fires, asks the input method service to show the soft keyboard
 * for the activity's keywordInput field.
 */
package com.synetec.ktc.activity.rental;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class SearchCommunityShowKeyboardTask extends TimerTask {
	
	final SearchCommunityListActivity activity;
	
	SearchCommunityShowKeyboardTask(SearchCommunityListActivity activity){
		this.activity = activity;
	}
	
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity.keywordInput.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A flags value of 0 passes no extra show options.
		inputManager.showSoftInput(activity.keywordInput, 0);
	}
}
