/*
 * Holds the name and address TextViews of one search result row, plus the adapter that created it.
 */
package com.synetec.ktc.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.R;

final class PoiSearchHolder {

	@ViewInject(R.id.tv_name)
	TextView nameView;

	@ViewInject(R.id.tv_address)
	TextView addressView;

	final PoiSearchAdapter	owner;

	PoiSearchHolder(PoiSearchAdapter owner) {
		this.owner = owner;
	}
}
