/*
 * Re-evaluates the register screen's submit button whenever the agreement checkbox toggles; the
 * new checked state itself is not passed on.
 */
package com.synetec.ktc.activity.start;

import android.widget.CompoundButton;

final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterActivity activity;

	AgreementCheckListener(RegisterActivity registerActivity) {
		activity=registerActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.updateSubmitButton();
	}
}
