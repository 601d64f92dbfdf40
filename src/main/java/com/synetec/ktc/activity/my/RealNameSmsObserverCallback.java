/*
 * Handles the reply to a request for an SMS verification code on the real-name screen. An
 * acknowledgement with code 1 registers the activity's smsObserver on the SMS content URI before
 * the server message is toasted. Errors and timeouts hide loading and toast without registering
 * anything.
 */
package com.synetec.ktc.activity.my;

import android.net.Uri;
import android.widget.Toast;

import com.synetec.ktc.R;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.content.Ack;

/**
 * 描述：短信验证码请求回调，成功后监听短信
 */
final class RealNameSmsObserverCallback implements ClientListener{
	final UpdateRealNameActivity activity;
	RealNameSmsObserverCallback(UpdateRealNameActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public final void onError(MessageOptions options, Exception ex) {
		activity.hideLoading();
		String msg = activity.getResources().getString(R.string.net_error);
		if(ex!=null && ex.getMessage()!=null && !ex.getMessage().equals(""))
			msg = ex.getMessage();
		UpdateRealNameActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
	}
	@Override
	public final void onReceive(DataMessage message) {
		activity.hideLoading();
		Ack ack = (Ack)message.getContent();
		if(ack.getCode()==1)
			activity.hostActivity.getContentResolver().registerContentObserver(
					Uri.parse("content://sms/"), true, activity.smsObserver);
		UpdateRealNameActivity.showToast(activity.hostActivity, ack.getMsg()+"", Toast.LENGTH_LONG);
	}
	@Override
	public final void onTimeout(MessageOptions options) {
		activity.hideLoading();
		UpdateRealNameActivity.showToast(activity.hostActivity,activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
