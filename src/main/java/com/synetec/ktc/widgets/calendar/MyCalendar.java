/*
 * Renders one month as a day grid. showMonth works out the weekday offset and month length, fills
 * days with blank leading cells and one CalendarVo per day, reusing calendarList entries with a
 * matching date, then inflates the layout and binds a new CalendarAdapter. Day taps reach the
 * OnDaySelectedListener through DayClickListener, both arrow buttons reach the OnNavListener, and
 * updateDay swaps one cell by grid index.
 */
package com.synetec.ktc.widgets.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.ktc.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyCalendar extends LinearLayout {
	/** 日期毫秒数 */
	static long DAY_MILLIS = 24 * 3600 * 1000L;
	/**
	 * Static, so every MyCalendar uses the context of the most recently constructed one when
	 * showMonth inflates.
	 */
	private static Context context;
	/** 当前日期 */
	private Date currentDate;
	CalendarAdapter adapter;
	/**
	 * After showMonth this is the adapter's own list, so updateDay indices count the blank leading
	 * cells too.
	 */
	private List<CalendarVo> days = new ArrayList<CalendarVo>();
	OnDaySelectedListener daySelectListener;
	OnNavListener navListener;
	/** 时间对象集合 */
	List<CalendarVo> calendarList;
	
	public MyCalendar(Context context) {
		super(context);
		MyCalendar.context = context;
	}
	
	public MyCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		MyCalendar.context = context;
	}
	
	/** 查找指定的日期对象 */
	private CalendarVo findVo(String date, int day) {
		// Returns the calendarList entry with a matching date, else a fresh unselected cell whose
		// id and day text are the day number, e.g. day 7 gives "7".
		CalendarVo vo = new CalendarVo();
		if (null != calendarList && calendarList.size() > 0) {
			for (CalendarVo calendarVo : calendarList) {
				vo = calendarVo;
				if (date.equals(vo.getDate())) {
					break;
				} else {
					vo = new CalendarVo(day, date, "", day + "", "", false);
				}
			}
		} else {
			vo = new CalendarVo(day, date, "", day + "", "", false);
		}
		return vo;
	}
	
	/**
	 * 填充日期
	 * @param dayOfWeek 偏移量
	 * @param dayOfMonth 月底日期;如:31
	 */
	private void buildDays(int dayOfWeek, int dayOfMonth, String date) {
		// Leading placeholders carry a non-date string and empty day text, so the adapter and
		// click handler treat them as blank.
		for (int i = 0; i < dayOfWeek; i++) {
			CalendarVo vo = new CalendarVo(0, " , ", "", "", "", false);
			days.add(vo);
		}
		
		String str = "";
		int j = 1;
		// j runs from 1 to dayOfMonth and is zero-padded below 10, so day 5 becomes date + "-05",
		// matching the adapter's yyyy-MM-dd format.
		for (int i = 0; i < dayOfMonth; i++) {
			if (j < 10) {
				str = date + "-" + "0" + j;
				CalendarVo vo = findVo(str, j);
				days.add(vo);
			} else {
				str = date + "-" + j;
				CalendarVo vo = findVo(str, j);
				days.add(vo);
			}
			j++;
		}
	}

	/** 刷新当前月份 */
	@SuppressWarnings("deprecation")
	public final int showMonth(Date date, List<CalendarVo> calendarList, boolean enabled, int maxDays, String baseDate, String today) {
		this.currentDate = date;
		this.calendarList = calendarList;
		Calendar cal = Calendar.getInstance();
		cal.setTime(currentDate);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		
		// DAY_OF_WEEK is 1 for Sunday, so a month whose 1st is a Wednesday (4) gets 3 blank cells
		// and Sundays fall in column 0.
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;// 星期
		int dayOfMonth = cal.getActualMaximum(Calendar.DATE);// 月底日期
		
		// 日期
		String date1 = "";
		int month = cal.get(Calendar.MONTH) + 1;
		if (month < 10) {
			date1 = cal.get(Calendar.YEAR) + "-" + "0" + month;
		} else {
			date1 = cal.get(Calendar.YEAR) + "-" + (month + "");
		}
		
		// 填充日期
		buildDays(dayOfWeek, dayOfMonth, date1);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View cellView = inflater.inflate(R.layout.public_calendar, this, true);
		
		TextView tv_year = (TextView) cellView.findViewById(R.id.tv_year);
		ImageView iv_pred = (ImageView) cellView.findViewById(R.id.iv_pred);
		ImageView iv_next = (ImageView) cellView.findViewById(R.id.iv_next);
		
		// 隐藏按钮
		iv_pred.setVisibility(View.GONE);
		iv_next.setVisibility(View.GONE);
		
		// 向前按钮
		iv_pred.setOnClickListener(new PrevButtonListener(this));
		// 向后按钮
		iv_next.setOnClickListener(new NextButtonListener(this));
		// 月份
		tv_year.setText(cal.get(Calendar.YEAR) + "年" + String.valueOf(currentDate.getMonth() + 1) + "月");
		
		// GridView网格
		MyGridView gridView = (MyGridView) cellView.findViewById(R.id.gv_calendar);
		adapter = new CalendarAdapter(context, enabled, maxDays, baseDate, today);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new DayClickListener(this));
		adapter.setItems(days);
		adapter.notifyDataSetChanged();
		
		// The count includes the blanks: 3 blank cells plus 31 days returns 34.
		return null != days ? days.size() : 0;
	}
	
	/** 更新日期信息 */
	public final void updateDay(int position, CalendarVo calendarVo) {
		adapter.replaceItem(position, calendarVo);
		adapter.notifyDataSetChanged();
	}

	/** 设置日期点击事件 */
	public final void setDaySelectListener(OnDaySelectedListener listener) {
		this.daySelectListener = listener;
	}
	
	/** 设置点击前后一个月按钮监听 */
	public final void setNavListener(OnNavListener listener) {
		this.navListener = listener;
	}
}
