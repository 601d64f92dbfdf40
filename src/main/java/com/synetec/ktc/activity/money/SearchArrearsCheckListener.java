/*
 * On checking, marks up to the first ten entries in the adapter's checkStates and shows the bottom
 * bar. On unchecking, it clears them and hides the bar. In every case the adapter redraws.
 */
package com.synetec.ktc.activity.money;

import android.widget.CompoundButton;

final class SearchArrearsCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	final SearchArrearsListActivity activity;

	SearchArrearsCheckListener(SearchArrearsListActivity searchArrearsListActivity) {
		this.activity = searchArrearsListActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button,
			boolean isChecked) {
		if (isChecked) {
			// 最多选中前10项
			int count;
			// At most 10 items are checked: with 25 items count is 10, with 4 items it is 4, and
			// with none the loop exits at once without showing the bottom bar.
			if (10 > this.activity.adapter.items.size()) {
				count = this.activity.adapter.items.size();
			} else {
				count = 10;
			}
			for (int i = 0;; i++) {
				if (i >= count) {
					this.activity.adapter.notifyDataSetChanged();
					return;
				}
				this.activity.adapter.checkStates.put(i, true);
				this.activity.setBottomBarVisible(true);
			}
		}else if (this.activity.adapter.checkStates.containsValue(true)) {
			for (int i = 0;; i++) {
				// Clears keys 0 through size minus one of checkStates, then hides the bottom bar.
				if (i >= this.activity.adapter.checkStates.size()) {
					this.activity.setBottomBarVisible(false);
					this.activity.adapter.notifyDataSetChanged();
					return;
				}
				this.activity.adapter.checkStates.put(i, false);
			}
		} else {
			// Unchecking when nothing is checked only redraws the list.
			this.activity.adapter.notifyDataSetChanged();
		}
	}
}
