/*
 * Touch listener that hides the owning PersonalActivity's cardGrid whenever the attached view is
 * touched.
 */
package com.synetec.ktc.activity.my;

import android.view.MotionEvent;
import android.view.View;

/**
 * 描述：触摸时隐藏车牌选择网格
 */
final class HideVehicleOnTouchListener implements View.OnTouchListener{
	final PersonalActivity activity;
	HideVehicleOnTouchListener(PersonalActivity activity){
		this.activity = activity;
	}
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		activity.cardGrid.setVisibility(View.GONE);
		// Returning false leaves the touch unconsumed, so the touched view still handles it as
		// usual.
		return false;
	}
}
