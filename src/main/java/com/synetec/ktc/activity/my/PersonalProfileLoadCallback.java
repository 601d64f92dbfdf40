/*
 * Handles the server's reply to loading the personal profile. On code 1 it fills the
 * PersonalActivity form from the reply map and copies plate, nickname and real name into the
 * cached application Profile; otherwise it toasts the reply's msg. The raw map is kept in
 * activity.infoMap, and an MD5 digest of its string form goes into activity.infoDigest for success
 * and failure replies alike. Errors and timeouts only hide loading and toast.
 */
package com.synetec.ktc.activity.my;

import android.widget.Toast;

import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.util.HashUtil;
import com.synetec.ktc.vo.Profile;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

/**
 * 描述：个人信息数据装载回调
 */
final class PersonalProfileLoadCallback implements ClientListener{
	final PersonalActivity activity;
	PersonalProfileLoadCallback(PersonalActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onError(MessageOptions options, Exception ex) {
		activity.hideLoading();
		String msg = activity.getResources().getString(R.string.net_error);
		if(ex!=null && ex.getMessage()!=null && !ex.getMessage().equals(""))
			msg = ex.getMessage();
		PersonalActivity.showToast(activity.hostActivity,msg, Toast.LENGTH_LONG);
	}
	@SuppressWarnings("unchecked")
	@Override
	public final void onReceive(DataMessage message){
		activity.hideLoading();
		activity.infoMap = (HashMap<String,Object>)message.getContent();
		if((Integer)activity.infoMap.get("code")==1){
			activity.usernameEdit.setText((String)activity.infoMap.get("principal")+"");
			activity.realNameEdit.setText(activity.infoMap.get("realName")+"");
			activity.displayNameEdit.setText((String)activity.infoMap.get("nickName") + "");
			// The plate is split: its first character goes to cardIdText and the rest to
			// cardIdEdit, e.g. "X12345" gives "X" and "12345". An empty plate fills neither, and a
			// one-character plate fills only cardIdText.
			if(!((String)activity.infoMap.get("plateno")).equals("")) {
				activity.cardIdText.setText(((String)activity.infoMap.get("plateno")).substring(0, 1));
				if (activity.infoMap.get("plateno").toString().length()>1) {
					activity.cardIdEdit.setText(((String)activity.infoMap.get("plateno")).substring(1, activity.infoMap.get("plateno").toString().length()));
				}
			}
			// Gender 1 checks the male radio and 2 the female one; any other value leaves both
			// radios as they were.
			if((Byte)activity.infoMap.get("gender")==1) activity.maleRadio.setChecked(true);
			else if((Byte)activity.infoMap.get("gender")==2) activity.femaleRadio.setChecked(true);
			activity.carIdEdit.setText((String)activity.infoMap.get("frameNo"));
			Profile p = MainApplication.getInstance().getProfile();
			// The profile is rebuilt from the widgets just filled, so the cached values are
			// trimmed versions of what the server sent.
			p.setPlateno(activity.cardIdText.getText().toString() + activity.cardIdEdit.getText().toString().trim());
			p.setNickName(activity.displayNameEdit.getText().toString().trim()+"");
			p.setRealName(activity.realNameEdit.getText().toString().trim()+"");
			MainApplication.getInstance().saveProfile(p);
		}else{
			PersonalActivity.showToast(activity.hostActivity,(String)activity.infoMap.get("msg")+"", Toast.LENGTH_LONG);
		}
		// Computed for both success and failure replies, from the map's toString form.
		activity.infoDigest = HashUtil.md5(activity.infoMap.toString());
	}
	@Override
	public final void onTimeout(MessageOptions options) {
		activity.hideLoading();
		PersonalActivity.showToast(activity.hostActivity,activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
