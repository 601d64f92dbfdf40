/*
 * Serializable value for one calendar cell: its yyyy-MM-dd date, the day-of-month text shown in
 * the grid, and a selected flag. Only the flag can change after construction.
 */
package com.synetec.ktc.widgets.calendar;

import java.io.Serializable;

/** 日历对象 */
public class CalendarVo implements Serializable {
	/** 序号 */
	private int id = 0;
	/** 时间格式:yyyy-MM-dd */
	private String date = "";
	/**
	 * Returned unchanged by getDate1; MyCalendar builds each cell with it empty.
	 */
	private String date1 = "";
	/** 几号:如:10 */
	private String date2 = "";
	private String str = "";
	/** 是否选中 */
	private boolean isSelect = false;
	
	public CalendarVo() {
		super();
	}
	
	public CalendarVo(int id, String date, String date1, String date2, String str, boolean isSelect) {
		super();
		this.id = id;
		this.date = date;
		this.date1 = date1;
		this.date2 = date2;
		this.str = str;
		this.isSelect = isSelect;
	}

	/** 获取时间格式 */
	public final String getDate() {
		return date;
	}
	
	/** 设置选中状态 */
	public final void setIsSelect(boolean isSelect){
		// The adapter reads this flag on the next redraw to paint the selected colours.
		this.isSelect = isSelect;
	}
	
	public final String getDate1() {
		return date1;
	}

	/** 获取几号 */
	public final String getDate2() {
		return date2;
	}

	/** 是否选中 */
	public final boolean isSelect() {
		return isSelect;
	}
}
