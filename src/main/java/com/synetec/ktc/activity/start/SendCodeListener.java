/*
 * Handles the reply to a send-verification-code request. On an Ack with code 1 it registers the
 * activity's smsObserver on the SMS content provider and starts a CodeCountDownTimer with the
 * countdown text and the code button. It then swaps the button for the countdown text. The
 * server's message is shown as a toast on every reply.
 */
package com.synetec.ktc.activity.start;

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
 * 发送验证码
 *
 */
final class SendCodeListener implements ClientListener {
	final RegisterActivity activity;

	SendCodeListener(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}
	@Override
	public void onError(MessageOptions msg, Exception ex) {
		activity.hideLoading();
		RegisterActivity.showToast(
				activity.hostActivity,
				ex== null|| ex.getMessage() == null || ex.getMessage().equals("") ? activity.getResources().getString(R.string.net_error) : ex.getMessage(),
						Toast.LENGTH_LONG);
	}

	@Override
	public void onReceive(DataMessage msg) {
		activity.hideLoading();
		Ack ack = (Ack)msg.getContent();
		if(ack.getCode() == 1) {
			//发送成功
			activity.hostActivity. getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, 
						activity.smsObserver);
			new CodeCountDownTimer(activity.countdownText, activity.codeButton).start();
			activity.countdownText.setVisibility(View.VISIBLE);
			activity.codeButton.setVisibility(View.GONE);
		}
		// The toast comes after the state change, so the message is shown for success and failure
		// codes alike.
		RegisterActivity.showToast(
				activity.hostActivity,
				ack.getMsg() + "",
				Toast.LENGTH_LONG);
	}

	@Override
	public void onTimeout(MessageOptions msg) {
		// A timeout only shows the time_out string; no countdown starts, and the code button is
		// left as it was.
		activity.hideLoading();
		RegisterActivity.showToast(
				activity.hostActivity,
				activity.getResources(). getString(R.string.time_out),
				Toast.LENGTH_LONG);
	}
}
