/*
 * When the calendar widget reports a navigation, makes both the start and the end calendar
 * visible, whatever state they had before.
 */
package com.synetec.ktc.activity.rental;

import android.view.View;

import com.synetec.ktc.widgets.calendar.OnNavListener;

final class AddRentalCalendarShowListener implements OnNavListener {

	final AddRentalActivity activity;

	AddRentalCalendarShowListener(AddRentalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNavigate() {
		activity.startCalendar.setVisibility(View.VISIBLE);
		activity.endCalendar.setVisibility(View.VISIBLE);
	}

}
