/*
 * Broadcast receiver bound to one ParkFinishActivity that reads the pay outcome from the intent's
 * action string and toasts on that activity's hostActivity; only a success also reloads the fee.
 */
package com.synetec.ktc.activity.park;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.synetec.ktc.activity.BaseActivity;

/**
 * Pay result broadcast of WXPayEntryActivity: "0" paid (the fee is loaded again), "-1" failed.
 */
final class WxPayResultReceiver extends BroadcastReceiver {
    final ParkFinishActivity activity;

    WxPayResultReceiver(ParkFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any action other than exactly "0", including a null action, falls into the failure
        // branch.
        if ("0".equals(intent.getAction())) {
            BaseActivity.showToast(activity.hostActivity, "支付成功", Toast.LENGTH_SHORT);
            activity.onDataRefresh();
        } else {
            BaseActivity.showToast(activity.hostActivity, "支付失败", Toast.LENGTH_SHORT);
        }
    }
}
