/*
 * Copies the card id at the clicked position into cardIdText and hides the card grid.
 */
package com.synetec.ktc.activity.money;

import android.view.View;
import android.widget.AdapterView;

final class SearchArrearsItemClickListener implements
		AdapterView.OnItemClickListener {
	final SearchArrearsListActivity activity;

	SearchArrearsItemClickListener(SearchArrearsListActivity searchArrearsListActivity) {
		this.activity = searchArrearsListActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		SearchArrearsListActivity searchActivity = this.activity;
		// position indexes cardIds directly, so the grid must list cards in the same order as that
		// array.
		String cardId = this.activity.cardIds[position];
		this.activity.cardIdText.setText(cardId);
		searchActivity.cardGrid.setVisibility(View.GONE);
	}
}
