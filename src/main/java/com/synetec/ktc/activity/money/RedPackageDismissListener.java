/*
 * When a dialog is dismissed, sets status 1 on the red package at selectedPosition in the
 * adapter's rewardList and redraws the list so the row reflects the change.
 */
package com.synetec.ktc.activity.money;

import android.content.DialogInterface;

import java.util.Map;

final class RedPackageDismissListener implements
		DialogInterface.OnDismissListener {
	final RedPackageListActivity activity;

	RedPackageDismissListener(RedPackageListActivity redPackageListActivity) {
		this.activity = redPackageListActivity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// selectedPosition must still index a valid entry of rewardList when the dialog closes, or
		// get throws.
		Map item = (Map) this.activity.redPackageAdapter.rewardList
				.get(this.activity.selectedPosition);
		item.put("status", Integer.valueOf(1));
		this.activity.redPackageAdapter.rewardList.set(this.activity.selectedPosition,
				item);
		this.activity.redPackageAdapter.notifyDataSetChanged();
	}
}
