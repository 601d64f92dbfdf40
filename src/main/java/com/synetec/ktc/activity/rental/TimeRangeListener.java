/*
 * Checks a start and end hour picked in AddRentalActivity's time picker and writes them into the
 * activity's two time labels only when the range is valid.
 */
package com.synetec.ktc.activity.rental;

import com.synetec.ktc.widgets.timePicker.OnTimeRangeSelectedListener;

/**
 * 时间段回调监听
 */
final class TimeRangeListener implements OnTimeRangeSelectedListener {

    final AddRentalActivity activity;

    TimeRangeListener(AddRentalActivity addrentalactivity) {
        super();
        activity = addrentalactivity;
    }

    @Override
    public final void onTimeSelected(String start, String end) {
        // Both values are parsed as integers, so non-numeric text throws NumberFormatException.
        // For start 8 and end 12 the second test fails because 8 + 6 = 14 > 12; start 8 with end
        // 14 passes and shows 8:00 and 14:00.
        if (Integer.parseInt(start) > Integer.parseInt(end)) {
            activity.showToast(activity.hostActivity, "开始时间不能大于结束时间", android.widget.Toast.LENGTH_SHORT);
        } else if (Integer.parseInt(start) + 6 > Integer.parseInt(end)) {
            activity.showToast(activity.hostActivity, "日间至少出租6小时", android.widget.Toast.LENGTH_SHORT);
        } else {
            activity.time1Text.setText(start + ":00");
            activity.time2Text.setText(end + ":00");
        }
    }
}
