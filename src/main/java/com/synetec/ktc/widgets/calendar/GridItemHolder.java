package com.synetec.ktc.widgets.calendar;

import android.widget.TextView;

/** 日历单元格视图 */
final class GridItemHolder {
	/** 几号 */
	TextView dayText;
	/** 今天 */
	TextView text;
}
