/*
 * A radio listener that ignores every change; it keeps a MyParkActivity reference but never reads
 * it.
 */
package com.synetec.ktc.activity.park;

import android.widget.RadioGroup;

final class ParkRadioNoopListener implements RadioGroup.OnCheckedChangeListener {
    final MyParkActivity activity;

    ParkRadioNoopListener(MyParkActivity myParkActivity) {
        this.activity = myParkActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
    }
}
