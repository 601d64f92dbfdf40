/*
 * Serves both registration (type "1") and password reset (any other type), chosen by the intent
 * extra type. The user enters an 11-character mobile number, requests a code through ClientHelper,
 * then enters a 4-character code and a password, and ticks the agreement box. updateCodeButton and
 * updateSubmitButton gate the two buttons. Submitting sends a registration or a reset message
 * built on the same base fields, and the SMS observer is unregistered both on submit and on
 * destroy.
 */
package com.synetec.ktc.activity.start;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.widgets.sms.SmsCodeObserver;

import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

/**
 * 
 * 注册、忘记密码界面
 * 
 */
public class RegisterActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	TextView titleText;

	@ViewInject(R.id.et_username)
	EditText mobileEdit;// 用户名
	@ViewInject(R.id.et_code)
	EditText codeEdit;// 验证码
	@ViewInject(R.id.et_pwd)
	EditText passwordEdit; // 密码
	@ViewInject(R.id.tv_pwd)
	TextView passwordLabel;// 密码文字
	@ViewInject(R.id.btn_submit)
	Button submitButton; // 提交
	@ViewInject(R.id.tv_time)
	TextView countdownText; // 验证码倒计时
	@ViewInject(R.id.tv_getcode)
	TextView codeButton; // 获取验证码
	@ViewInject(R.id.lay_xieyi)
	LinearLayout agreementLayout;// 注册协议
	@ViewInject(R.id.cb)
	CheckBox agreeCheckBox; // 同意协议

	/**
	 * mobile starts as the number passed by the caller and is replaced by the trimmed input on
	 * submit.
	 */
	String mobile, password;
	String type = "1"; // 区分注册（1）还是忘记密码流程（2）

	/**
	 * Created in onCreate with codeEdit and a Handler bound to the main thread, and unregistered
	 * in register and onDestroy.
	 */
	ContentObserver smsObserver; // 短信监听

	/**
	 * 手机号为11位时才可获取验证码
	 */
	void updateCodeButton() {
		// A 10- or 12-character entry turns the button gray and disabled; exactly 11 turns it
		// green and enabled.
		if (mobileEdit.getText().toString().length() == 11) {
			codeButton.setTextColor(getResources().getColor(R.color.text_green));
			codeButton.setEnabled(true);
		} else {
			codeButton.setTextColor(getResources().getColor(R.color.text_gray));
			codeButton.setEnabled(false);
		}
	}

	/**
	 * 提交按钮可用状态
	 */
	void updateSubmitButton() {
		// All four conditions must hold. For example, an 11-character number, a 4-character code
		// and a password with the box unchecked still leave submit disabled.
		if (mobileEdit.getText().toString().length() == 11 && !passwordEdit.getText().toString().equals("")
				&& codeEdit.getText().toString().length() == 4 && agreeCheckBox.isChecked()) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	@OnClick(R.id.iv_back)
	public void back(View view) {
		finish();
	}

	/**
	 * 获取验证码，调用服务器的下发验证码接口
	 */
	@OnClick(R.id.tv_getcode)
	public void getCode(View view) {
		showLoading();
		MessageOptions messageOptions = new MessageOptions(110003); // 验证码
		Map<String, String> map = new HashMap<String, String>();
		map.put("terminalType", "ADR");
		// type comes from the intent, so the server sees the same flow that chose the layout. The
		// mobile number is sent untrimmed here, unlike on submit.
		map.put("type", type); // 1表示注册类型，2表示忘记密码类型
		map.put("mobile", mobileEdit.getText().toString());
		messageOptions.getData().setContent(map);
		messageOptions.setClientListener(new SendCodeListener(this));
		ClientHelper.getInstance().send(messageOptions);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);
		titleText.setText("注册");
		// Starts gray and disabled until the mobile field reaches 11 characters.
		codeButton.setTextColor(getResources().getColor(R.color.text_gray));
		codeButton.setEnabled(false);

		smsObserver = new SmsCodeObserver(hostActivity, new Handler(), codeEdit);
		submitButton.setEnabled(false);
		
		mobileEdit.addTextChangedListener(new FormInputWatcher(this));
		codeEdit.addTextChangedListener(new MobileInputWatcher(this));
		passwordEdit.addTextChangedListener(new PasswordInputWatcher(this));

		agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));

		// Overwrites the default "1". Anything other than "1", including a missing extra, gives
		// the forgot-password labels, and only registration shows the agreement row.
		type = getIntent().getStringExtra("type"); // 获取界面类型
		if (type != null && type.equals("1")) { // 注册
			titleText.setText("注册");
			passwordEdit.setHint("请输入密码");
			passwordLabel.setText("密　码：");
			agreementLayout.setVisibility(View.VISIBLE);
		} else { // 忘记密码
			titleText.setText("忘记密码");
			passwordLabel.setText("新密码：");
			passwordEdit.setHint("请输入新密码");
		}

		mobile = getIntent().getStringExtra("mobile");
		// Only a full 11-character number is prefilled; setText then fires the watcher attached to
		// mobileEdit.
		if (mobile != null && !mobile.equals("") && mobile.length() == 11) {
			mobileEdit.setText(mobile);
		}

	}
	
	@OnClick(R.id.btn_submit)
	public void register(View view){
		mobile = mobileEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		// SMS code observation ends as soon as the code is submitted.
		hostActivity.getContentResolver().unregisterContentObserver(smsObserver); // 解除绑定
		showLoading();
		Map<String, String> map = new HashMap<String, String>();
		map.put("terminalType", "ADR");
		map.put("mobile", mobile);
		map.put("verifyCode", codeEdit.getText().toString());
		map.put("appType", "KTC");
		MessageOptions messageOptions = null;
		// Registration sends the mobile number as nickName plus password, while reset sends the
		// password as newPwd. Both share terminalType, mobile, verifyCode and appType.
		if (type.equals("1")) { // 注册
			messageOptions = new MessageOptions(110004);
			map.put("nickName", mobile);
			map.put("password", password);
		} else { // 忘记密码
			messageOptions = new MessageOptions(110002);
			map.put("newPwd", password);
		}
		messageOptions.getData().setContent(map);
		messageOptions.setClientListener(new RegisterSubmitListener(this)); 
		ClientHelper.getInstance().send(messageOptions);
	}
	
	@OnClick(R.id.tv_xieyi)
	public void tv_xieyi(View view){
		Intent intent = new Intent(hostActivity, XieyiActivity.class);
		startActivity(intent);
	}

	@Override
	public final void onDataRefresh() {

	}

	/**
	 * 销毁时解除对验证码的监听
	 */
	@Override
	public void onDestroy() {
		hostActivity.getContentResolver().unregisterContentObserver(smsObserver);
		super.onDestroy();
	}

}
