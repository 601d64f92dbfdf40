/*
 * Supplies calendar grid cells from a list of CalendarVo, reusing recycled views through a
 * GridItemHolder tag. Each day cell is coloured in a fixed order: selection, weekend column,
 * today, then greying for dates before baseDate or beyond maxDays from it, so later rules
 * overwrite earlier text colours. Cells with a blank day number skip all of this.
 */
package com.synetec.ktc.widgets.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.ktc.R;
import com.synetec.ktc.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CalendarAdapter extends BaseAdapter {
	/**
	 * Static and shared by every adapter: each constructor overwrites it, so the newest adapter's
	 * value decides which cell gets the today label.
	 */
	private static String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	@SuppressWarnings("unused")
	private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");
	boolean enabled = true;
	int maxDays = 30;
	private String baseDate = today;
	Context context;
	List<CalendarVo> items;
	List<CalendarVo> extraItems;
	
	public CalendarAdapter(Context context, boolean enabled, int maxDays, String baseDate, String today) {
		this.context = context;
		this.items = new ArrayList<CalendarVo>();
		this.extraItems = new ArrayList<CalendarVo>();
		this.enabled = enabled;
		this.maxDays = maxDays;
		this.baseDate = baseDate;
		CalendarAdapter.today = today;
	}
	
	/** 更新日期 */
	public final void replaceItem(int index, CalendarVo calendarVo) {
		// Replaces in place; the grid redraws only after notifyDataSetChanged, which
		// MyCalendar.updateDay calls next.
		this.items.set(index, calendarVo);
	}

	/** 设置数据 */
	public final void setItems(List<CalendarVo> items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder;
		if (convertView == null) {
			holder = new GridItemHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.public_calendar_gridview_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.tv_calendar);
			holder.dayText = (TextView) convertView.findViewById(R.id.tv_calendar_day);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}
		CalendarVo calendarVo = items.get(position);
		holder.dayText.setText(calendarVo.getDate2());
		// Cleared because a recycled view may still carry another cell's label; the test below
		// then skips blank leading cells, whose placeholder date would not parse.
		holder.text.setText("");
		
		// 判断是否有日期
		if (!calendarVo.getDate2().toString().trim().equals("")) {
			String titleInfo = calendarVo.getDate2();
			boolean isSelect = calendarVo.isSelect();
			// Later rules may overwrite this text colour, e.g. a selected first- or last-column
			// cell ends with green text on blue.
			if (isSelect) {
				// 选中状态
				convertView.setBackgroundColor(Color.parseColor("#33B5E5"));
				holder.dayText.setTextColor(Color.WHITE);
				holder.dayText.setText(titleInfo);
			} else {
				// 常规状态
				convertView.setBackgroundColor(Color.WHITE);
				holder.dayText.setTextColor(Color.BLACK);
				holder.dayText.setText(titleInfo);
			}
			
			// 周 六 周日 字色
			if ((position + 1) % 7 == 0 || position % 7 == 0) {
				// Columns 0 and 6 of each seven-cell row: positions 0, 6, 7, 13, 14 and so on,
				// since 13 + 1 = 14 is a multiple of 7.
				holder.dayText.setTextColor(Color.parseColor("#339900"));
			}
			// 当前日期
			if (calendarVo.getDate().equals(today)) {
				// Reached only when the cell's date string equals today exactly; when disabled,
				// that cell is greyed on white yet still labelled.
				if (!enabled) {
					holder.dayText.setTextColor(Color.parseColor("#999999"));
					convertView.setBackgroundColor(Color.WHITE);
				}
				holder.text.setTextColor(Color.parseColor("#FF6600"));
				holder.text.setText("今天");
			}
			
			// Greys a date earlier than baseDate, or one whose DateUtil.daysBetween count from
			// baseDate exceeds maxDays; a parse failure skips both checks for that cell only.
			try {
				// 当前日期与指定日期比对(早于指定日期置灰)
				long baseTime = dateFormat.parse(baseDate).getTime();
				long time = dateFormat.parse(calendarVo.getDate()).getTime();
				if (time < baseTime) {
					holder.dayText.setTextColor(Color.parseColor("#999999"));
				}
				
				// 当前日期与指定日期差值(大于指定天数置灰)
				int days = DateUtil.daysBetween(baseDate, calendarVo.getDate());
				if (days > maxDays) {
					holder.dayText.setTextColor(Color.parseColor("#999999"));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}
}
