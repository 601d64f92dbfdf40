/*
 * Handles the acknowledgement after the new real name is submitted. Each path hides the loading
 * indicator and shows a long toast. On code 1 the edited name goes into the cached Profile and is
 * saved, then result code 102 is set for the screen that started this one and the activity
 * finishes.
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
 * 描述：更改姓名上传结果回调
 */
final class RealNameUpdateCallback implements ClientListener{
	final UpdateRealNameActivity activity;
	RealNameUpdateCallback(UpdateRealNameActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onError(MessageOptions options, Exception ex) {
		activity.hideLoading();
		String msg = activity.getResources().getString(R.string.net_error);
		if(ex!=null && ex.getMessage()!=null && !ex.getMessage().equals(""))
			msg = ex.getMessage();
		UpdateRealNameActivity.showToast(activity.hostActivity,msg, Toast.LENGTH_LONG);
	}
	
	@Override
	public final void onReceive(DataMessage message) {
		activity.hideLoading();
		Ack ack = (Ack)message.getContent();
		// Prepending "" makes a null message display as the text "null" instead of throwing.
		UpdateRealNameActivity.showToast(activity.hostActivity,""+ack.getMsg(), Toast.LENGTH_LONG);
		if(ack.getCode()==1){
			// 更新缓存数据
			Profile p = MainApplication.getInstance().getProfile();
			// The name is stored as typed, without trimming, unlike the profile load path, which
			// trims.
			p.setRealName(activity.realNameEdit.getText().toString());
			MainApplication.getInstance().saveProfile(p);
			// 更替真实姓名
			activity.setResult(102);
			activity.finish();
		}
	}
	
	@Override
	public final void onTimeout(MessageOptions options) {
		activity.hideLoading();
		UpdateRealNameActivity.showToast(activity.hostActivity,activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
