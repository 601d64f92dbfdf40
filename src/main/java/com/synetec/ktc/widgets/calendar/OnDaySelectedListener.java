/*
 * Callback MyCalendar's day-click handler invokes with the tapped cell's grid index and
 * CalendarVo.
 */
package com.synetec.ktc.widgets.calendar;

public interface OnDaySelectedListener {
	public abstract void onDaySelected(int index, CalendarVo calendarVo);
}
