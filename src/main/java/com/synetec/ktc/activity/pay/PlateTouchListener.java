/*
 * Touch listener on the plate input that hides plateProvinceGrid on every touch event, not only
 * the first.
 */
package com.synetec.ktc.activity.pay;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the plate input closes the province grid.
 */
final class PlateTouchListener implements View.OnTouchListener {
	final CardSearchActivity activity;

	PlateTouchListener(CardSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.plateProvinceGrid.setVisibility(View.GONE);
		// Returns false so the input still gets the touch and can take focus.
		return false;
	}
}
