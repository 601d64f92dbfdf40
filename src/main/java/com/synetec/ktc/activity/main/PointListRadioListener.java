/*
 * Shows exactly one of PointListActivity's three tab layouts, chosen by the checked radio button,
 * and hides the other two.
 */
package com.synetec.ktc.activity.main;

import android.view.View;
import android.widget.RadioGroup;

import com.synetec.ktc.R;

final class PointListRadioListener implements
        RadioGroup.OnCheckedChangeListener {
    final PointListActivity activity;

    PointListRadioListener(PointListActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_1 shows tab 1 and rb_2 shows tab 2. Any other id, including -1 when the group's check
        // is cleared, falls to the last branch and shows tab 3.
        if (checkedId == R.id.rb_1) {
            this.activity.layoutTab1.setVisibility(View.VISIBLE);
            this.activity.layoutTab2.setVisibility(View.GONE);
            this.activity.layoutTab3.setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_2) {
            this.activity.layoutTab1.setVisibility(View.GONE);
            this.activity.layoutTab2.setVisibility(View.VISIBLE);
            this.activity.layoutTab3.setVisibility(View.GONE);
        } else {
            this.activity.layoutTab1.setVisibility(View.GONE);
            this.activity.layoutTab2.setVisibility(View.GONE);
            this.activity.layoutTab3.setVisibility(View.VISIBLE);
        }
    }

}
