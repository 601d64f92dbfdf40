/*
 * Holds the three text views of a rental history row, filled by xUtils from the annotated ids when
 * ViewUtils.inject runs on the row view.
 */
package com.synetec.ktc.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.R;

final class RentalHistoryViewHolder {
	@ViewInject(R.id.tv_areaName)
	TextView areaNameView;						//停车区域
	@ViewInject(R.id.tv_purchaserMobile)
	TextView purchaserMobileView;			//停车人
	@ViewInject(R.id.tv_beginDate)
	TextView beginDateView;					//停车时间
}
