/*
 * Puts the tapped entry of cardIds into the plate prefix field and hides the grid; the click
 * position indexes cardIds directly.
 */
package com.synetec.ktc.activity.main;

import android.view.View;
import android.widget.AdapterView;

final class ReserveOptionClickListener implements AdapterView.OnItemClickListener {
	final ReserveActivity activity;
	
	ReserveOptionClickListener(ReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		activity.cardPrefix.setText(activity.cardIds[arg2]);
		activity.cardGrid.setVisibility(View.GONE);
	}
}
