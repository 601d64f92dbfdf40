/*
 * Mirrors the enter-like radio choice into parkInfo. Picking enterLikeRadio1 stores true and
 * disables enterLikeRadio2; any other checked id stores false and re-enables it.
 */
package com.synetec.ktc.activity.park;

import android.widget.RadioGroup;

final class ParkRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MyParkActivity activity;

    ParkRadioCheckedListener(MyParkActivity myParkActivity) {
        this.activity = myParkActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == this.activity.enterLikeRadio1.getId()) {
            this.activity.parkInfo.put("enterLike", true);
            this.activity.enterLikeRadio2.setEnabled(false);
            return;
        }
        this.activity.parkInfo.put("enterLike", false);
        this.activity.enterLikeRadio2.setEnabled(true);
    }
}
