/*
 * Snaps amountSeekBar to one of five stops (0, 25, 50, 75 or 100) and writes the matching amount
 * into pwdRequiredAmount of PwdAmountActivity.
 */
package com.synetec.ktc.activity.money;

import android.widget.SeekBar;

final class AmountSeekListener implements SeekBar.OnSeekBarChangeListener {

	final PwdAmountActivity activity;

	AmountSeekListener(PwdAmountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
		// Cut points sit about halfway between stops; e.g. progress 40 is not below 38 but is
		// below 63, so it snaps to 50 and sets 10000.
		if (progress < 13) {
			seekBar.setProgress(0);
			activity.pwdRequiredAmount = 2000;
		} else if (progress < 38) {
			seekBar.setProgress(25);
			activity.pwdRequiredAmount = 5000;
		} else if (progress < 63) {
			seekBar.setProgress(50);
			activity.pwdRequiredAmount = 10000;
		} else if (progress < 88) {
			seekBar.setProgress(75);
			activity.pwdRequiredAmount = 20000;
		} else {
			seekBar.setProgress(100);
			activity.pwdRequiredAmount = 50000;
		}

	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}
}
