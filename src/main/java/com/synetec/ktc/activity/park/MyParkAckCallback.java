/*
 * Handles the server reply to a park request sent from MyParkActivity. Every outcome first hides
 * the loading indicator and then shows a long toast. Only an Ack with code 1 calls
 * refreshParkInfo, so the screen reloads its status after a success.
 */
package com.synetec.ktc.activity.park;

import android.widget.Toast;

import com.synetec.ktc.R;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.content.Ack;

final class MyParkAckCallback implements ClientListener {
    final MyParkActivity activity;

    MyParkAckCallback(MyParkActivity myParkActivity) {
        this.activity = myParkActivity;
    }

    @Override
    public final void onError(MessageOptions messageOptions, Exception exception) {
        this.activity.hideLoading();
        // Falls back to the net_error string when the exception is null or its message is null or
        // empty; otherwise the exception text is shown as is.
        String string = (exception == null || exception.getMessage() == null || exception.getMessage().equals("")) ? this.activity.getResources().getString(R.string.net_error) : exception.getMessage();
        MyParkActivity.showToast(this.activity.hostActivity, string, Toast.LENGTH_LONG);
    }

    @Override
    public final void onReceive(DataMessage dataMessage) {
        this.activity.hideLoading();
        Ack ack = (Ack) dataMessage.getContent();
        // Concatenating an empty string turns a null message into the text null rather than
        // failing.
        MyParkActivity.showToast(this.activity.hostActivity, ack.getMsg() + "", Toast.LENGTH_LONG);
        if (ack.getCode() == 1) {
            this.activity.refreshParkInfo();
        }
    }

    @Override
    public final void onTimeout(MessageOptions messageOptions) {
        this.activity.hideLoading();
        MyParkActivity.showToast(this.activity.hostActivity, this.activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }
}
