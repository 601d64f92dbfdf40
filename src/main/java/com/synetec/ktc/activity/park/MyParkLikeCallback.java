/*
 * Processes the reply to the enter-like request from MyParkActivity. When the Ack code is 1, it
 * records enterLike as true in the shared parkInfo map and disables enterLikeRadio2, the same
 * change ParkRadioCheckedListener makes when the first radio is chosen. Errors and timeouts only
 * hide loading and toast a fallback text.
 */
package com.synetec.ktc.activity.park;

import android.widget.Toast;

import com.synetec.ktc.R;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.content.Ack;

final class MyParkLikeCallback implements ClientListener {
    final MyParkActivity activity;

    MyParkLikeCallback(MyParkActivity myParkActivity) {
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
        Ack ack = (Ack) dataMessage.getContent();
        if (ack.getCode() == 1) {
            this.activity.parkInfo.put("enterLike", true);
            this.activity.enterLikeRadio2.setEnabled(false);
        }
        // The toast comes after the state change, so the server message appears whether or not the
        // code was 1.
        MyParkActivity.showToast(this.activity.hostActivity, ack.getMsg() + "", Toast.LENGTH_LONG);
    }

    @Override
    public final void onTimeout(MessageOptions messageOptions) {
        this.activity.hideLoading();
        MyParkActivity.showToast(this.activity.hostActivity, this.activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }
}
