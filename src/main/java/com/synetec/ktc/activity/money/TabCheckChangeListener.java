/*
 * Switches ActivityListActivity between its two tab layouts: checking rb_1 shows currentLayout and
 * hides historyLayout, and any other checked id does the reverse.
 */
package com.synetec.ktc.activity.money;

import android.view.View;
import android.widget.RadioGroup;

import com.synetec.ktc.R;

final class TabCheckChangeListener implements RadioGroup.OnCheckedChangeListener
{
    final ActivityListActivity activity;

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        // Any id other than rb_1, including -1 when the group's check is cleared, selects the
        // history layout.
        if (i == R.id.rb_1) {
            activity.currentLayout.setVisibility(View.VISIBLE);
            activity.historyLayout.setVisibility(View.GONE);
        } else {
            activity.currentLayout.setVisibility(View.GONE);
            activity.historyLayout.setVisibility(View.VISIBLE);
        }
    }

    TabCheckChangeListener(ActivityListActivity activity) {
        this.activity = activity;
    }
}
