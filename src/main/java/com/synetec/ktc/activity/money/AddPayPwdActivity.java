/*
 * Creates or resets the pay password after SMS verification, chosen by the "type" extra. A value
 * of "3" means create (opType "1"); anything else means reset (opType "2"). The password is typed
 * into the hidden pwdInput7, and six separate box fields sit alongside it. The submit button stays
 * disabled until updateSubmitButton sees six password characters and a four-character code.
 * getCode requests an SMS for the profile's mobile, and an SmsCodeObserver is given codeInput.
 * sumbit unregisters that observer before sending message 150002 to AddPayPwdCallback.
 */
package com.synetec.ktc.activity.money;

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
import com.synetec.ktc.widgets.sms.SmsCodeObserver;

import java.util.HashMap;
import java.util.Timer;

import zycj.ktc.network.MessageOptions;

/**
 * 添加支付密码
 */
public class AddPayPwdActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView titleText;

	// 验证码
	@ViewInject(R.id.et_code)
	EditText codeInput;
	// 隐藏密码输入框
	@ViewInject(R.id.et_pwd_invisible)
	EditText pwdInput7;
	// 密码显示
	@ViewInject(R.id.lay_pwd)
	TextView pwdLayout;
	// 密码框1
	@ViewInject(R.id.et_pwd_new1)
	EditText pwdBox1;
	// 密码框2
	@ViewInject(R.id.et_pwd_new2)
	EditText pwdBox2;
	// 密码框3
	@ViewInject(R.id.et_pwd_new3)
	EditText pwdBox3;
	// 密码框4
	@ViewInject(R.id.et_pwd_new4)
	EditText pwdBox4;
	// 密码框5
	@ViewInject(R.id.et_pwd_new5)
	EditText pwdBox5;
	// 密码框6
	@ViewInject(R.id.et_pwd_new6)
	EditText pwdBox6;

	// 提交
	@ViewInject(R.id.btn_submit)
	Button submitButton;

	// 获取验证码
	@ViewInject(R.id.tv_getcode)
	TextView getCodeText;
	// 等待时间
	@ViewInject(R.id.tv_time)
	TextView timeText;

	// 手机号
	String mobile;
	// 支付密码类型，默认是3；操作类型（1:设置支付密码 2:重置支付密码）
	String payType = "3";
	/**
	 * payType is sent as the SMS type and opType as the submit type. Both are overwritten from the
	 * intent in onCreate.
	 */
	String opType = "1";

	// 验证码监听
	ContentObserver smsObserver;

	/**
	 * 密码满6位且验证码满4位时才允许提交
	 * */
	static void updateSubmitButton(AddPayPwdActivity activity) {
		// Both lengths must match exactly. A 6-character password with a 3-character code, or a
		// 5-character password with a 4-character code, leaves the button disabled.
		if (activity.pwdInput7.getText().toString().length() == 6
				&& activity.codeInput.getText().toString().length() == 4) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}

	@Override
	public final void onDataRefresh() {
		// 数据刷新
	}

	/**
	 * 返回
	 * */
	@OnClick(R.id.iv_back)
	public void back(View view) {
		// Result code 102 reaches AccountActivity's onActivityResult, which refreshes on any
		// result.
		setResult(102);
		finish();
	}

	/**
	 * 获取验证码
	 * */
	@OnClick(R.id.tv_getcode)
	public void getCode(View view) {
		showLoading();
		// 发送短信
		MessageOptions m110003 = new MessageOptions(110003);
		HashMap param = new HashMap();
		param.put("terminalType", "ADR");
		// The SMS request carries payType, which is "3" or another intent value, not opType.
		param.put("type", payType);
		param.put("mobile", mobile);
		m110003.getData().setContent(param);
		m110003.setClientListener(new AddPayPwdCodeCallback(this));
		ClientHelper.getInstance().send(m110003);
	}

	@Override
	public void onBackPressed() {
		back(null);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_pay_pwd);
		ViewUtils.inject(hostActivity);

		// Touches on the password row go to a PasswordFocusListener given this activity.
		pwdLayout.setOnTouchListener(new PasswordFocusListener(
				AddPayPwdActivity.this));

		// 短信验证监听
		smsObserver = new SmsCodeObserver(hostActivity, new Handler(),
				codeInput);
		// 提交按钮设为不可用
		submitButton.setEnabled(false);
		// 监听输入框变化
		codeInput.addTextChangedListener(new ChangeWatcher(
				AddPayPwdActivity.this));

		// Only the exact value "3" creates a password; AccountActivity sends "3" when no pay
		// password exists.
		payType = this.getIntent().getStringExtra("type");
		if (payType.equals("3")) {
			opType = "1";
			titleText.setText("新增支付密码");
		} else {
			opType = "2";
			titleText.setText("重置支付密码");
		}

		// The mobile number is taken from the profile once and sent with every code request.
		mobile = MainApplication.getInstance().getProfile().getMobile();
		// 密码输入框改变监听
		pwdInput7.addTextChangedListener(new PwdDotsWatcher(
				AddPayPwdActivity.this));

		// 延时弹出输入法
		Timer timer = new Timer();
		// 延迟500毫秒后启动
		timer.schedule(new ShowInputTask(AddPayPwdActivity.this), 500L);
	}

	/**
	 * The observer is unregistered here as well as in sumbit, so leaving without submitting also
	 * releases it.
	 */
	@Override
	public void onDestroy() {
		AddPayPwdActivity.this.getContentResolver().unregisterContentObserver(
				smsObserver);
		super.onDestroy();
	}

	/**
	 * 提交资料
	 * */
	@OnClick(R.id.btn_submit)
	public void sumbit(View view) {
		// 解除验证码监听
		AddPayPwdActivity.this.getContentResolver().unregisterContentObserver(
				smsObserver);
		showLoading();
		// 提交数据
		MessageOptions m150002 = new MessageOptions(150002);
		HashMap param = new HashMap();
		param.put("terminalType", "ADR");
		param.put("type", opType);
		// Code and password are read at send time, and the password comes from pwdInput7, not from
		// the six boxes.
		param.put("verifyCode", codeInput.getText().toString());
		param.put("payPwd", pwdInput7.getText().toString());
		m150002.getData().setContent(param);
		// This request sets the encrypted flag to 1, which the SMS request here leaves unset.
		m150002.getData().setEncrypted((byte) 1);
		m150002.setClientListener(new AddPayPwdCallback(this));
		ClientHelper.getInstance().send(m150002);
	}

	/**
	 * 协议
	 * */
	@OnClick(R.id.tv_xieyi)
	public void xieyi(View view) {
		Intent intent = new Intent(hostActivity, XieyiActivity.class);
		startActivity(intent);
	}

}
