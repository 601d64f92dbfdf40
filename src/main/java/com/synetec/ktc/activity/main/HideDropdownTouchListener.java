/*
 * Hides the reserve screen's card grid on any touch and returns false, so the touch is not
 * consumed and the view still handles it.
 */
package com.synetec.ktc.activity.main;

import android.view.MotionEvent;
import android.view.View;

final class HideDropdownTouchListener implements View.OnTouchListener {
	final ReserveActivity activity;
	
	HideDropdownTouchListener(ReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View arg0, MotionEvent arg1) {
		activity.cardGrid.setVisibility(View.GONE);
		return false;
	}
}
