/*
 * Handles the server's acknowledgement after the personal profile is submitted. Every outcome
 * hides the loading indicator and shows a long toast. On code 1 the plate and nickname currently
 * in the form are written into the cached Profile and saved, and then the activity finishes; the
 * real name is not updated here.
 */
package com.synetec.ktc.activity.my;

import android.widget.Toast;

import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.vo.Profile;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.content.Ack;

/**
 * 描述：个人信息数据提交回调
 */
final class PersonalProfileSaveCallback implements ClientListener{
	final PersonalActivity activity;
	PersonalProfileSaveCallback(PersonalActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onError(MessageOptions options,Exception ex){
		activity.hideLoading();
		String msg = activity.getResources().getString(R.string.net_error);
		if(ex!=null && ex.getMessage()!=null && !ex.getMessage().equals(""))
			msg = ex.getMessage();
		PersonalActivity.showToast(activity.hostActivity,msg, Toast.LENGTH_LONG);
	}
	@Override
	public final void onReceive(DataMessage message){
		activity.hideLoading();
		Ack ack = (Ack)message.getContent();
		PersonalActivity.showToast(activity.hostActivity,ack.getMsg()+"", Toast.LENGTH_LONG);
		if(ack.getCode()==1) {
			Profile p = MainApplication.getInstance().getProfile();
			// The plate is the prefix text plus the trimmed suffix, e.g. "X" and " 12345 " give
			// "X12345".
			p.setPlateno(activity.cardIdText.getText().toString() + activity.cardIdEdit.getText().toString().trim());
			p.setNickName(activity.displayNameEdit.getText().toString().trim()+"");
			MainApplication.getInstance().saveProfile(p);
			activity.finish();
		}
	}
	@Override
	public final void onTimeout(MessageOptions options){
		activity.hideLoading();
		PersonalActivity.showToast(activity.hostActivity,activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
