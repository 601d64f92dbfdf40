package com.synetec.ktc.activity.money;

import android.widget.RadioGroup;

import com.synetec.ktc.R;

final class TabCheckChangeListener implements RadioGroup.OnCheckedChangeListener
{
    final ActivityListActivity activity;

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        // rb_1 shows the current list. Any other checked id, including -1 when the group is
        // cleared, shows the history list. Visibility 8 is GONE.
        if (i == R.id.rb_1) {
            activity.currentLayout.setVisibility(0);
            activity.historyLayout.setVisibility(8);
        } else {
            activity.currentLayout.setVisibility(8);
            activity.historyLayout.setVisibility(0);
        }
    }

    TabCheckChangeListener(ActivityListActivity activity) {
        this.activity = activity;
    }
}
