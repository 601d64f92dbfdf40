/*
 * A TimerTask that, when run on its Timer's thread, asks the input method service for keyEdit's
 * context to show the soft keyboard on keyEdit with no flags.
 */
package com.synetec.ktc.activity.money;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class SearchArrearsKeyboardTask extends TimerTask {
	final SearchArrearsListActivity activity;

	SearchArrearsKeyboardTask(SearchArrearsListActivity searchArrearsListActivity) {
		this.activity = searchArrearsListActivity;
	}

	@Override
	public final void run() {
		((InputMethodManager) this.activity.keyEdit.getContext().getSystemService(
				"input_method")).showSoftInput(this.activity.keyEdit, 0);
	}
}
