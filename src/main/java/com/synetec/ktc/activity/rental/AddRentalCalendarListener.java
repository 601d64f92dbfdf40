/*
 * Reacts to calendar navigation by making both the start and end calendar views of
 * AddRentalActivity visible together.
 */
package com.synetec.ktc.activity.rental;

import android.view.View;

import com.synetec.ktc.widgets.calendar.OnNavListener;

final class AddRentalCalendarListener implements OnNavListener {
	
	final AddRentalActivity activity;
	
	AddRentalCalendarListener(AddRentalActivity activity){
		this.activity = activity;
	}

	@Override
	public void onNavigate() {
		activity.startCalendar.setVisibility(View.VISIBLE);
		activity.endCalendar.setVisibility(View.VISIBLE);
	}

}
