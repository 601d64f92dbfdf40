/*
 * Passes a tapped day to the activity's static selectDay, then to the end calendar's updateDay
 * with the click type, so the activity changes first.
 */
package com.synetec.ktc.activity.rental;

import com.synetec.ktc.widgets.calendar.CalendarVo;
import com.synetec.ktc.widgets.calendar.OnDaySelectedListener;

final class AddRentalSecondDayClickListener implements OnDaySelectedListener {

	final AddRentalActivity activity;

	AddRentalSecondDayClickListener(AddRentalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDaySelected(int clickType, CalendarVo clickDate) {
		AddRentalActivity.selectDay(activity, clickDate);
		activity.endCalendar.updateDay(clickType, clickDate);
	}

}
