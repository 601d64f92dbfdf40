/*
 * Three seconds after a park merge finishes, sets locationErrorState to 1, so MapAnimationListener
 * again requests parks for moves over 100 units.
 */
package com.synetec.ktc.activity.main;

import android.os.CountDownTimer;

final class RefreshCooldownTimer extends CountDownTimer {
	final MergeParksTask task;

	RefreshCooldownTimer(MergeParksTask task) {
		super(3000, 3000);
		this.task = task;
	}

	@Override
	public final void onFinish() {
		task.activity.locationErrorState = 1;
	}

	@Override
	public final void onTick(long arg0) {

	}
}
