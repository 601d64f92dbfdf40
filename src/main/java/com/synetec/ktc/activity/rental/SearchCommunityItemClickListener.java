/*
 * Opens ApplyRentalActivity for a tapped community row and passes the whole row map as the
 * "community" extra.
 */
package com.synetec.ktc.activity.rental;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class SearchCommunityItemClickListener implements AdapterView.OnItemClickListener {
	final SearchCommunityListActivity activity;
	
	SearchCommunityItemClickListener(SearchCommunityListActivity activity){
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			// Position 0 is skipped; other rows must be HashMaps, which are Serializable, so the
			// map can go into the Intent as it is.
			if (position != 0){
				HashMap<String, Object> map = (HashMap<String, Object>)parent.getItemAtPosition(position); 
				activity.startActivity(new Intent(activity.hostActivity, ApplyRentalActivity.class).putExtra("community", map));
			}
	}
}
