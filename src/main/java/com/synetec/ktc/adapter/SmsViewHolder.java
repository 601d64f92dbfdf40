/*
 * Holds the title, content and date text views of one row, set by xUtils from the annotated ids.
 */
package com.synetec.ktc.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.R;

final class SmsViewHolder {
	@ViewInject(R.id.tv_title)
	TextView titleView;
	@ViewInject(R.id.tv_content)
	TextView contentView;
	@ViewInject(R.id.tv_date)
	TextView dateView;
}
