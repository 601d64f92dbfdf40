/*
 * Holds the name, state and hint TextViews of one row, injected by ViewUtils, plus the adapter
 * that created it.
 */
package com.synetec.ktc.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.R;

final class MyRentalHolder {
	@ViewInject(R.id.tv_name)
	TextView			nameView;

	@ViewInject(R.id.tv_state)
	TextView			stateView;

	@ViewInject(R.id.tv_text)
	TextView			textView;

	final MyRentalAdapter	owner;

	MyRentalHolder(MyRentalAdapter owner) {
		this.owner = owner;
	}
}
