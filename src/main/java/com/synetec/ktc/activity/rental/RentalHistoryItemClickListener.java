/*
 * Opens RentalHistoryDetailActivity for a tapped history row and passes the row's pltid as an int
 * extra under the key "pltid".
 */
package com.synetec.ktc.activity.rental;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class RentalHistoryItemClickListener implements AdapterView.OnItemClickListener {

	final RentalHistoryListActivity activity;
	
	RentalHistoryItemClickListener(RentalHistoryListActivity activity){
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is ignored; for any later row the item must be a HashMap whose pltid entry is
		// an Integer.
		if (position != 0){
			HashMap<String, Object> map = (HashMap<String, Object>)parent.getItemAtPosition(position); 
			activity.startActivity(
					new Intent(activity.hostActivity, RentalHistoryDetailActivity.class)
					.putExtra("pltid", (int)map.get("pltid")));
		}
	}

}
