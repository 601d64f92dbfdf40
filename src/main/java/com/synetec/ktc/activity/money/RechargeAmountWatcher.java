package com.synetec.ktc.activity.money;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each edit recomputes through updateSubmitEnabled once the Editable has been updated. The before and
 * on hooks do nothing.
 */
final class RechargeAmountWatcher implements TextWatcher {
	final RechargeActivity activity;

	RechargeAmountWatcher(RechargeActivity rechargeActivity) {
		this.activity = rechargeActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		RechargeActivity.updateSubmitEnabled(this.activity);
	}

	@Override
	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text,
			int start, int before, int count) {
	}
}
