/*
 * Handles the server's answer to UpdatePayPwdActivity's change-password request. All three
 * callbacks hide the loading indicator and show a long toast. Only a reply whose Ack code is 1
 * also finishes the activity; any other code leaves it open.
 */
package com.synetec.ktc.activity.money;

import android.widget.Toast;

import com.synetec.ktc.R;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.content.Ack;

final class UpdatePayPwdCallback implements ClientListener
{
    final UpdatePayPwdActivity activity;

    @Override
    public final void onError(MessageOptions messageoptions, Exception exception) {
        activity.hideLoading();
        String s = "";
        // The exception's message is used only when it is non-null and non-empty; otherwise the
        // toast shows net_error.
        if (exception != null && exception.getMessage() != null && !exception.getMessage().equals(""))
            s = exception.getMessage();
        else
            s = activity.getResources().getString(R.string.net_error);
        UpdatePayPwdActivity.showToast(activity.hostActivity, s, Toast.LENGTH_LONG);
    }

    @Override
    public final void onReceive(DataMessage datamessage) {
        activity.hideLoading();
        Ack ack = (Ack)datamessage.getContent();
        // The server's msg is shown on success and failure alike; "" + turns a null msg into
        // "null".
        UpdatePayPwdActivity.showToast(activity.hostActivity, "" + ack.getMsg(), Toast.LENGTH_LONG);
        // Unlike the add-password flow, success here finishes without setting a result code.
        if (ack.getCode() == 1)
            activity.finish();
    }

    @Override
    public final void onTimeout(MessageOptions messageoptions) {
        activity.hideLoading();
        UpdatePayPwdActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }

    UpdatePayPwdCallback(UpdatePayPwdActivity activity) {
        this.activity = activity;
    }
}
