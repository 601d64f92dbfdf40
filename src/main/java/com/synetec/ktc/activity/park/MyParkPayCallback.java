/*
 * Handles the settlement reply for MyParkActivity, where the content is a HashMap carrying at
 * least code and msg. Both outcomes dismiss the pay dialog and clear the leave-confirmed id in the
 * application profile. Code 1 then opens PaySuccessActivity with the whole map, while any other
 * code only refreshes the buttons. The server msg is toasted afterwards either way.
 */
package com.synetec.ktc.activity.park;

import android.content.Intent;
import android.widget.Toast;

import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.vo.Profile;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class MyParkPayCallback implements ClientListener {
    final MyParkActivity activity;

    MyParkPayCallback(MyParkActivity myParkActivity) {
        this.activity = myParkActivity;
    }

    @Override
    public final void onError(MessageOptions messageOptions, Exception exception) {
        this.activity.hideLoading();
        String string = (exception == null || exception.getMessage() == null || exception.getMessage().equals("")) ? this.activity.getResources().getString(R.string.net_error) : exception.getMessage();
        MyParkActivity.showToast(this.activity.hostActivity, string, Toast.LENGTH_LONG);
    }

    @Override
    public final void onReceive(DataMessage dataMessage) {
        this.activity.hideLoading();
        HashMap hashMap = (HashMap) dataMessage.getContent();
        if (((Integer) hashMap.get("code")).intValue() == 1) {
            this.activity.payDialog.dismiss();
            Profile profile = MainApplication.getInstance().getProfile();
            // The id is cleared and the profile saved back through MainApplication on success, and
            // the failure branch below does the same.
            profile.setLeaveConfirmedId("");
            MainApplication.getInstance().saveProfile(profile);
            // The map goes in as the pay extra, which PaySuccessActivity reads for the order
            // number and amounts. Request code 1 routes that screen's result back to this
            // activity.
            this.activity.startActivityForResult(new Intent(this.activity.hostActivity, PaySuccessActivity.class).putExtra("pay", hashMap), 1);
        } else {
            this.activity.payDialog.dismiss();
            Profile profile = MainApplication.getInstance().getProfile();
            profile.setLeaveConfirmedId("");
            MainApplication.getInstance().saveProfile(profile);
            // There is no success screen on failure; updateButtons refreshes the activity's
            // buttons instead.
            this.activity.updateButtons();
        }
        MyParkActivity.showToast(this.activity.hostActivity, hashMap.get("msg") + "", Toast.LENGTH_LONG);
    }

    @Override
    public final void onTimeout(MessageOptions messageOptions) {
        this.activity.hideLoading();
        MyParkActivity.showToast(this.activity.hostActivity, this.activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }
}
