/*
 * Switches the history screen between two lists with a radio group. Checking rb_1 shows
 * rentalLayout, and any other checked id shows applyLayout, so exactly one of the two is visible.
 */
package com.synetec.ktc.activity.rental;

import android.view.View;
import android.widget.RadioGroup;

import com.synetec.ktc.R;

final class HistoryListRadioListener implements RadioGroup.OnCheckedChangeListener {

	final HistoryListActivity activity;

	HistoryListRadioListener(HistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkId) {
		if (checkId == R.id.rb_1) {
			activity.rentalLayout.setVisibility(View.VISIBLE);
			activity.applyLayout.setVisibility(View.GONE);
		} else {
			activity.rentalLayout.setVisibility(View.GONE);
			activity.applyLayout.setVisibility(View.VISIBLE);
		}
	}
}
