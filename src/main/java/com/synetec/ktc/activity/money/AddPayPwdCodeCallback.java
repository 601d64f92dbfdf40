/*
 * Handles the verification-code request for AddPayPwdActivity directly instead of through
 * ReplyMapListener. Every path first hides the loading dialog, and errors and timeouts only toast.
 * A reply is read as an Ack. Code 1 registers the activity's smsObserver on the SMS content
 * provider and starts the resend countdown. The server message is toasted either way.
 */
package com.synetec.ktc.activity.money;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;
import com.synetec.ktc.widgets.CodeCountDownTimer;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.content.Ack;

/**
 * Handles the reply to a request for an SMS verification code.
 */
final class AddPayPwdCodeCallback implements ClientListener
{
    /**
     * Supplies the views, SMS observer and host activity; the callback keeps no state of its own.
     */
    final AddPayPwdActivity activity;

    @Override
    public final void onError(MessageOptions messageoptions, Exception exception) {
        activity.hideLoading();
        // Falls back to net_error when the exception or its message is null or empty, so the toast
        // always has text.
        String s = "";
        if (exception != null && exception.getMessage() != null && !exception.getMessage().equals(""))
            s = exception.getMessage();
        else
            s = activity.getResources().getString(R.string.net_error);
        AddPayPwdActivity.showToast(activity.hostActivity, s, Toast.LENGTH_LONG);
    }

    @Override
    public final void onReceive(DataMessage datamessage) {
        activity.hideLoading();
        // The content must be an Ack; another type makes this cast throw.
        Ack ack = (Ack)datamessage.getContent();
        // Only code 1 starts the observer and countdown; any other code just reaches the toast
        // below.
        if (ack.getCode() == 1) {
            // Code sent: watch incoming SMS and start the resend countdown.
            activity.hostActivity.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, activity.smsObserver);
            (new CodeCountDownTimer(activity.timeText, activity.getCodeText)).start();
            // Swaps the get-code text for the countdown text once a code has been sent.
            activity.timeText.setVisibility(View.VISIBLE);
            activity.getCodeText.setVisibility(View.GONE);
        }
        // The server's message is shown whether or not the code was sent.
        AddPayPwdActivity.showToast(activity.hostActivity, "" + ack.getMsg(), Toast.LENGTH_LONG);
    }

    @Override
    public final void onTimeout(MessageOptions messageoptions) {
        activity.hideLoading();
        // A timeout, like an error, leaves the views untouched, so no countdown starts and the
        // get-code control keeps its state.
        AddPayPwdActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
    }

    AddPayPwdCodeCallback(AddPayPwdActivity activity) {
        this.activity = activity;
    }
}
