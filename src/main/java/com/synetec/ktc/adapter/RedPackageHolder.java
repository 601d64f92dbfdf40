/*
 * Holds the icon, title, amount, claim button and status views of one reward row, injected by
 * ViewUtils, plus the adapter that created it.
 */
package com.synetec.ktc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.synetec.ktc.R;

final class RedPackageHolder {

	@ViewInject(R.id.iv_type)
	ImageView iconView;

	@ViewInject(R.id.tv_title)
	TextView	titleView;

	@ViewInject(R.id.tv_amount)
	TextView	amountView;

	@ViewInject(R.id.tv_get)
	TextView	getButton;

	@ViewInject(R.id.tv_txState)
	TextView	statusView;

	final RedPackageAdapter	owner;

	RedPackageHolder(RedPackageAdapter owner) {
		this.owner = owner;
	}
}
