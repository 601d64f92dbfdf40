/*
 * Handles a tap in PersonalActivity's card grid: the tapped position indexes cardTypes, whose
 * order matches the grid items built in onCreate, and the chosen text goes into cardIdText before
 * the grid closes.
 */
package com.synetec.ktc.activity.my;

import android.view.View;
import android.widget.AdapterView;

final class CardTypeItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalActivity activity;
	
	CardTypeItemClickListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the first string of the card_id array, because onCreate adds the grid
		// items in array order.
		this.activity.cardIdText.setText(this.activity.cardTypes[position]);
		
		this.activity.cardGrid.setVisibility(View.GONE);
	}
	
}
