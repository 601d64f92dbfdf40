/*
 * Grid click handler that copies the plateTypes entry at the clicked position into provinceText
 * and then hides plateProvinceGrid.
 */
package com.synetec.ktc.activity.pay;

import android.view.View;
import android.widget.AdapterView;

/**
 * The chosen province becomes the plate's first character; the grid closes.
 */
final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
	final CardSearchActivity activity;

	ProvinceItemClickListener(CardSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes plateTypes directly, so the grid must list entries in that array's
		// order.
		activity.provinceText.setText(activity.plateTypes[position]);
		activity.plateProvinceGrid.setVisibility(View.GONE);
	}
}
