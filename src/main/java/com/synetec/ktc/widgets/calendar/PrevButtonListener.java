/*
 * Previous-month arrow handler that forwards to the calendar's OnNavListener, which must be set
 * before any click arrives.
 */
package com.synetec.ktc.widgets.calendar;

import android.view.View;

/** 向前按钮 */
final class PrevButtonListener implements View.OnClickListener {
	final MyCalendar calendar;

	PrevButtonListener(MyCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public final void onClick(View view) {
		calendar.navListener.onNavigate();
	}
}
