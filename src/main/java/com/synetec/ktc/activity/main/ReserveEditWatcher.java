/*
 * Keeps the reserve screen in step with an input field: after every edit it calls updatePrice and
 * then ReserveActivity.updateSubmitState. The before-change and on-change hooks are left empty.
 */
package com.synetec.ktc.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * textchanged事件
 */
final class ReserveEditWatcher implements TextWatcher {
	final ReserveActivity activity;
	
	ReserveEditWatcher(ReserveActivity activity) {
		this.activity = activity;
	}

	/**
	 * On every edit the price is recalculated first, then updateSubmitState runs.
	 */
	@Override
	public final void afterTextChanged(Editable s) {
		activity.updatePrice();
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
