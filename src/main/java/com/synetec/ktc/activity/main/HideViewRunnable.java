/*
 * Hides the map activity's image view when run; being a Runnable, it can be posted to run later.
 */
package com.synetec.ktc.activity.main;

import android.view.View;

final class HideViewRunnable implements Runnable {
	final MenuMapActivity activity;
	
	HideViewRunnable(MenuMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.activityImageView.setVisibility(View.GONE);
	}
}
