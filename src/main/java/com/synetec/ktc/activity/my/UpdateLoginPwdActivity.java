/*
 * Lets the user change the login password. Two watchers on the old- and new-password fields call
 * refreshSubmitEnabled after edits, so submit is enabled only when both fields are filled and
 * differ. A Timer task is scheduled 500 ms after onCreate. register sends both passwords in a
 * request marked as encrypted, with LoginPwdUpdateCallback handling the reply.
 */
package com.synetec.ktc.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;

import java.util.HashMap;
import java.util.Timer;

import zycj.ktc.network.MessageOptions;

/**
 * 修改登录密码
 * 
 * 
 */
public class UpdateLoginPwdActivity extends BaseActivity {
	@ViewInject(R.id.et_pwd)		EditText oldPwdEdit;
	@ViewInject(R.id.et_pwd_new)	EditText newPwdEdit;
	@ViewInject(R.id.btn_submit)	Button submitButton;
	
	@ViewInject(R.id.tv_title)	TextView titleView;

	// 新旧密码均已填写且不相同时才允许提交
	static void refreshSubmitEnabled(UpdateLoginPwdActivity activity) {
		// For example old "abc" with new "abc" stays disabled, old "abc" with new "abd" enables,
		// and either field left empty disables.
		if (!activity.oldPwdEdit.getText().toString().equals("")
				&& !activity.newPwdEdit.getText().toString().equals("")
				&& !activity.oldPwdEdit.getText().toString().equals(activity.newPwdEdit.getText().toString())) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}

	@OnClick(R.id.iv_back)
	public void back(View v) {
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.hostActivity = this;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_login_pwd);
		ViewUtils.inject(this);
		
		this.titleView.setText("修改登录密码");
		
		this.submitButton.setEnabled(false);
		// Each field gets its own watcher so a change to either one triggers a re-check.
		this.oldPwdEdit.addTextChangedListener(new LoginPwdWatcherOne(this));
		this.newPwdEdit.addTextChangedListener(new LoginPwdWatcherTwo(this));
		// Runs once, after 500 ms, on the Timer's background thread rather than on the UI thread.
		new Timer().schedule(new LoginPwdShowKeyboardTask(this), 500);
	}

	@Override
	public final void onDataRefresh() {
	}
	
	@OnClick(R.id.btn_submit) 
	public void register(View _btn) {
		this.showLoading();

		MessageOptions messageOptions = new MessageOptions(110001);
		
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("terminalType", "ADR");
		// The passwords are sent exactly as typed, without trimming, so spaces count as part of
		// the password.
		requestMap.put("oldPwd", this.oldPwdEdit.getText().toString());
		requestMap.put("newPwd", this.newPwdEdit.getText().toString());
		requestMap.put("type", 1);
		
		messageOptions.getData().setContent(requestMap);
		// Setting the encrypted flag to 1 marks this request's data for encryption before sending.
		messageOptions.getData().setEncrypted((byte) 1);
		messageOptions.setClientListener(new LoginPwdUpdateCallback(this));

		ClientHelper.getInstance().send(messageOptions);
	}
}
