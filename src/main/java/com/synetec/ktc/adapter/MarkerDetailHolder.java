/*
 * Holds the five TextViews of one marker row. ViewUtils.inject fills them from the @ViewInject
 * ids, and the holder keeps the adapter that created it.
 */
package com.synetec.ktc.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.R;

final class MarkerDetailHolder {
	@ViewInject(R.id.tv_name)
	TextView			nameView;

	@ViewInject(R.id.tv_address)
	TextView			addressView;

	@ViewInject(R.id.tv_num1)
	TextView			freeCountView;

	@ViewInject(R.id.tv_num2)
	TextView			totalCountView;

	@ViewInject(R.id.tv_juli)
	TextView			distanceView;

	final MarkerDetailAdapter	owner;

	MarkerDetailHolder(MarkerDetailAdapter owner) {
		this.owner = owner;
	}
}
