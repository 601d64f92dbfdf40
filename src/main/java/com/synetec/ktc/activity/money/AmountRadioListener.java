/*
 * Keeps the password-free amount panel of PwdAmountActivity in step with its on/off radio group.
 * Switching off hides the panel and zeroes pwdRequiredAmount. Switching on shows the panel and
 * moves amountSeekBar to the stop that matches the current amount.
 */
package com.synetec.ktc.activity.money;

import android.view.View;
import android.widget.RadioGroup;

final class AmountRadioListener implements RadioGroup.OnCheckedChangeListener {

	final PwdAmountActivity activity;

	AmountRadioListener(PwdAmountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == activity.closeRadioButton.getId()) {
			activity.openLayout.setVisibility(View.GONE);
			activity.pwdRequiredAmount = 0;
		} else {
			// Maps an amount back to its seek position, the reverse of AmountSeekListener; e.g.
			// 10000 goes to 50, and any amount not in the list falls to 0 with 2000.
			if (activity.pwdRequiredAmount == 2000) {
				activity.amountSeekBar.setProgress(0);
			} else if (activity.pwdRequiredAmount == 5000) {
				activity.amountSeekBar.setProgress(25);
			} else if (activity.pwdRequiredAmount == 10000) {
				activity.amountSeekBar.setProgress(50);
			} else if (activity.pwdRequiredAmount == 20000) {
				activity.amountSeekBar.setProgress(75);
			} else if (activity.pwdRequiredAmount == 50000) {
				activity.amountSeekBar.setProgress(100);
			} else {
				activity.amountSeekBar.setProgress(0);
				activity.pwdRequiredAmount = 2000;
			}
			activity.openLayout.setVisibility(View.VISIBLE);
		}
	}
}
