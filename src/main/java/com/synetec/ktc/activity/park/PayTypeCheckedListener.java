/*
 * Makes four checkboxes act as one choice that may be empty. lastSelectedIndex records which box
 * holds the selection, and payType follows it. Subclasses fix each box's slot and type.
 */
package com.synetec.ktc.activity.park;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * One of ParkFinishActivity's payment boxes: checking it selects its pay type and clears the other
 * boxes; unchecking the selected one goes back to pay type 0.
 */
abstract class PayTypeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ParkFinishActivity activity;
    final int index;
    final int type;

    PayTypeCheckedListener(ParkFinishActivity activity, int index, int type) {
        this.activity = activity;
        this.index = index;
        this.type = type;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            // State is set before the other boxes are cleared. Each cleared box then fires its own
            // listener with checked false, but its index no longer matches lastSelectedIndex, so
            // payType stays.
            activity.lastSelectedIndex = index;
            activity.payType = type;
            // The order must match the slots the subclasses pass: 0 balance, 1 deduct, 2 present,
            // 3 account.
            CheckBox[] boxes = {activity.balanceCheckBox, activity.deductCheckBox, activity.presentCheckBox, activity.accountCheckBox};
            for (CheckBox box : boxes) {
                if (box != button && box.isChecked()) {
                    box.setChecked(false);
                }
            }
        } else if (activity.lastSelectedIndex == index) {
            activity.lastSelectedIndex = -1;
            activity.payType = 0;
        }
    }
}
