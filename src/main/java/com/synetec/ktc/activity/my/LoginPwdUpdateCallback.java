/*
 * Network callback for the login-password change request. Every outcome first hides the activity's
 * loading indicator and then reports through a long toast. Only an acknowledgement with code 1
 * closes the screen, while errors and timeouts leave it open.
 */
package com.synetec.ktc.activity.my;

import android.widget.Toast;

import com.synetec.ktc.R;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.content.Ack;

/**
 * 描述：更改登录密码上传结果回调
 */
final class LoginPwdUpdateCallback implements ClientListener{
	final UpdateLoginPwdActivity activity;
	LoginPwdUpdateCallback(UpdateLoginPwdActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public final void onError(MessageOptions options,Exception ex){
		activity.hideLoading();
		String msg = activity.getResources().getString(R.string.net_error);
		// Uses the generic net_error string unless the exception has a non-empty message; a null
		// exception or an empty message both show net_error.
		if(ex!=null && ex.getMessage()!=null && !ex.getMessage().equals(""))
			msg = ex.getMessage();
		UpdateLoginPwdActivity.showToast(activity.hostActivity,msg, Toast.LENGTH_LONG);
	}
	@Override
	public final void onReceive(DataMessage message){
		activity.hideLoading();
		Ack ack = (Ack)message.getContent();
		// Appending "" makes a null message display as the text "null" instead of throwing.
		UpdateLoginPwdActivity.showToast(activity.hostActivity,ack.getMsg()+"", Toast.LENGTH_LONG);
		if(ack.getCode()==1) 
			activity.finish();
	}
	@Override
	public final void onTimeout(MessageOptions options){
		activity.hideLoading();
		UpdateLoginPwdActivity.showToast(activity.hostActivity,activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
