/*
 * Holds the in-time, out-time, arrears amount, road section and selection checkbox of one arrears
 * row, injected by xUtils from the annotated ids.
 */
package com.synetec.ktc.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.R;

final class SearchArrearsViewHolder {
	@ViewInject(R.id.tv_inTime)
	TextView inTimeView;							//停车时间
	@ViewInject(R.id.tv_outTime)
	TextView outTimeView;							//离场时间
	@ViewInject(R.id.tv_arrear)
	TextView arrearView;						//欠款
	@ViewInject(R.id.tv_sectionName)
	TextView sectionNameView;					//欠款路段
	@ViewInject(R.id.cb_item)
	CheckBox checkBox;						//是否选择
}
