/*
 * Passes a tapped day to the activity's static selectDay, then to the start calendar's updateDay
 * with the click type, so the activity changes first.
 */
package com.synetec.ktc.activity.rental;

import com.synetec.ktc.widgets.calendar.CalendarVo;
import com.synetec.ktc.widgets.calendar.OnDaySelectedListener;

final class AddRentalDayClickListener implements OnDaySelectedListener {

	final AddRentalActivity activity;

	AddRentalDayClickListener(AddRentalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDaySelected(int clickType, CalendarVo clickDate) {
		AddRentalActivity.selectDay(activity, clickDate);
		activity.startCalendar.updateDay(clickType, clickDate);
	}
}
