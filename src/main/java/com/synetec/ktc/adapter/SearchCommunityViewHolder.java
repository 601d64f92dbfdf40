/*
 * Holds the name and address text views of one search result row, filled by xUtils injection.
 */
package com.synetec.ktc.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.R;

final class SearchCommunityViewHolder {
	@ViewInject(R.id.tv_name)
	TextView nameView;						//小区名
	@ViewInject(R.id.tv_address)
	TextView addressView;					//小区地址
}
