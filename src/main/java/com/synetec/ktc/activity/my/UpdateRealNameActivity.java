/*
 * Changes the member's real name after SMS verification. getCode starts a countdown and requests a
 * code for the profile's mobile, while SmsCodeObserver is given codeEdit so it can fill in the
 * received code. Two watchers enable submit once a name is entered and the code has 4 characters.
 * sumbit unregisters the SMS observer and sends code and name marked as encrypted; back, and the
 * system back key through it, set result 102 for PersonalActivity, which started this screen with
 * request code 1.
 */
package com.synetec.ktc.activity.my;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.start.XieyiActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.widgets.CodeCountDownTimer;
import com.synetec.ktc.widgets.sms.SmsCodeObserver;

import java.util.HashMap;
import java.util.Timer;

import zycj.ktc.network.MessageOptions;

/**
 * 修改真实姓名
 * 
 * 
 */
public class UpdateRealNameActivity extends BaseActivity {
	@ViewInject(R.id.et_code)		EditText codeEdit;
	@ViewInject(R.id.tv_getcode)	TextView getCodeText;
	@ViewInject(R.id.tv_time)		TextView timeText;
	@ViewInject(R.id.et_realname)	EditText realNameEdit;
	@ViewInject(R.id.btn_submit)	Button submitButton;
	@ViewInject(R.id.tv_title)	TextView titleView;
	ContentObserver smsObserver;
	/**
	 * Sent as the type of the verification-code request in getCode.
	 */
	String codeType = "5";
	
	/**
	 * Set in onCreate from the profile and sent with each code request.
	 */
	String mobile;

	// 姓名已填写且验证码满4位时才允许提交
	static void refreshSubmitEnabled(UpdateRealNameActivity activity) {
		// For example name "Li" with code "123" stays disabled, and adding a fourth digit enables
		// submit.
		if (!activity.realNameEdit.getText().toString().equals("")
				&& activity.codeEdit.getText().toString().length() == 4) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}

	@OnClick(R.id.iv_back)
	public void back(View v) {
		// Result 102 goes back to PersonalActivity's request code 1 call.
		this.setResult(102);
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.hostActivity = this;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_realname);
		ViewUtils.inject(this);

		// The observer is given codeEdit, so it can write a received code into the field and,
		// through the watcher, re-check submit.
		this.smsObserver = new SmsCodeObserver(this.hostActivity, new Handler(), this.codeEdit);
		
		this.submitButton.setEnabled(false);
		this.codeEdit.addTextChangedListener(new RealNameWatcherOne(this));
		this.realNameEdit.addTextChangedListener(new RealNameWatcherTwo(this));

		this.titleView.setText("修改真实姓名");
		// The "" + prefix turns a null real name into the text "null" in the field.
		this.realNameEdit.setText("" + MainApplication.getInstance().getProfile().getRealName());
		// The SMS code goes to the logged-in member's mobile.
		this.mobile = MainApplication.getInstance().getProfile().getMobile();

		new Timer().schedule(new RealNameShowKeyboardTask(this), 500);
	}
	
	@Override
	public void onBackPressed() {
		// Routing through back() sets result 102 before the system back handling runs.
		this.back(null);
		
		super.onBackPressed();
	}
	
	@OnClick(R.id.tv_xieyi)
	public void xieyi(View v) {
		Intent intent = new Intent(hostActivity, XieyiActivity.class);
		startActivity(intent);
	}

	@Override
	public final void onDataRefresh() {
	}

	@OnClick(R.id.tv_getcode) 
	public void getCode(View _tv) {
		// The countdown starts and the get-code link is hidden before the request is sent, so a
		// second tap is impossible while the timer runs.
		CodeCountDownTimer countDownTimer = new CodeCountDownTimer(timeText, getCodeText);
		countDownTimer.start();

		this.timeText.setVisibility(View.VISIBLE);
		this.getCodeText.setVisibility(View.GONE);

		this.showLoading();
		
		MessageOptions messageOptions = new MessageOptions(110003);
		
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("terminalType", "ADR");
		requestMap.put("type", this.codeType);
		requestMap.put("mobile", this.mobile);
		
		messageOptions.getData().setContent(requestMap);
		messageOptions.setClientListener(new RealNameSmsObserverCallback(this));

		ClientHelper.getInstance().send(messageOptions);
	}
	
	@Override
	public void onDestroy() {
		// Unregistering here also covers leaving the screen without submitting; sumbit may already
		// have unregistered it.
		this.hostActivity.getContentResolver().unregisterContentObserver(this.smsObserver);
		
		super.onDestroy();
	}

	@OnClick(R.id.btn_submit) 
	public void sumbit(View _btn) {
		// Unregistered first, so no later SMS can overwrite the code being submitted.
		this.hostActivity.getContentResolver().unregisterContentObserver(this.smsObserver);
		
		this.showLoading();

		MessageOptions messageOptions = new MessageOptions(110009);
		
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("terminalType", "ADR");
		// Code and name are sent untrimmed, exactly as typed.
		requestMap.put("verifyCode", this.codeEdit.getText().toString());
		requestMap.put("realName", this.realNameEdit.getText().toString());
	
		messageOptions.getData().setContent(requestMap);
		messageOptions.getData().setEncrypted((byte) 1);
		messageOptions.setClientListener(new RealNameUpdateCallback(this));

		ClientHelper.getInstance().send(messageOptions);
	}
}
