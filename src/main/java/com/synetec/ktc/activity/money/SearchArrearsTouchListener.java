/*
 * Hides the card grid on any touch of the view this is attached to and returns false, so the view
 * still handles the touch normally.
 */
package com.synetec.ktc.activity.money;

import android.view.MotionEvent;
import android.view.View;

final class SearchArrearsTouchListener implements View.OnTouchListener {
	final SearchArrearsListActivity activity;

	SearchArrearsTouchListener(SearchArrearsListActivity searchArrearsListActivity) {
		this.activity = searchArrearsListActivity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		this.activity.cardGrid.setVisibility(View.GONE);
		return false;
	}
}
