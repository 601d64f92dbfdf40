package com.synetec.ktc.widgets.calendar;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/** 日期点击 */
final class DayClickListener implements AdapterView.OnItemClickListener {
	final MyCalendar calendar;
	
	DayClickListener(MyCalendar calendar) {
		this.calendar = calendar;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		// 日期点击监听
		Adapter adapter = adapterView.getAdapter();
		// index counts leading blank cells, matching the position updateDay expects.
		CalendarVo calendarVo = (CalendarVo) adapter.getItem(index);
		// Leading blank cells carry no day number (date2 ""); only day cells are passed on.
		if (!"".equals(calendarVo.getDate2())) {
			if (null != calendar.daySelectListener) {
				calendar.daySelectListener.onDaySelected(index, calendarVo);
			}
		}
	}
}
