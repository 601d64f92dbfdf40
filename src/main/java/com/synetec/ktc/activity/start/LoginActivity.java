/*
 * Login screen. It prefills the phone number and, unless intent extras say otherwise, the saved
 * password from user_pref. Submit is enabled only for an 11-character username with a non-empty
 * password, and the login request's reply is handled by LoginResultCallback. onDataRefresh runs
 * both on creation and on every new intent, so extras such as isSessionOut take effect even when
 * the activity is reused.
 */
package com.synetec.ktc.activity.start;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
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
import com.synetec.ktc.activity.main.MenuMapActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.log.Logger2;

import zycj.ktc.network.MessageOptions;
import zycj.ktc.tclient.MobileLoginData;

/**
 * 
 * 登录界面
 * 
 */
public class LoginActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	TextView titleText;
	@ViewInject(R.id.et_username)
	EditText usernameEdit;
	@ViewInject(R.id.et_pwd)
	EditText passwordEdit;
	@ViewInject(R.id.btn_submit)
	Button loginButton;
	@ViewInject(R.id.tv_lost_pwd)
	TextView forgetPwdText;
	@ViewInject(R.id.tv_regist)
	TextView registerText;

	/**
	 * Filled from prefs in onDataRefresh and from the trimmed inputs in login. LoginResultCallback
	 * saves exactly these values on success, and the register links pass username on as mobile.
	 */
	String username, password;
	/**
	 * Assigned in onDataRefresh, which onCreate calls, so it is already set when login reads cid
	 * from it.
	 */
	SharedPreferences prefs;
	static String TAG = "LoginActivity";

	/**
	 * 登录按钮可用状态
	 */
	final void updateLoginButton() {
		// Checks the untrimmed text, while login trims. A 10-character username or a blank
		// password keeps the button disabled.
		if (passwordEdit.getText().toString().equals("")
				|| usernameEdit.getText().toString().length() != 11) {
			loginButton.setEnabled(false);
		} else {
			loginButton.setEnabled(true);
		}
	}

	@OnClick(R.id.iv_back)
	public void back(View view) {
        Intent intent = new Intent(hostActivity,MenuMapActivity.class);
        intent.putExtra("isClose", true);
        startActivity(intent);
        hostActivity.finish();

	}

	@OnClick(R.id.btn_submit)
	public void login(View view) {
		username = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		showLoading();
		Logger2.error(TAG, "login" + Thread.currentThread().getName() + "#"
				+ Thread.currentThread().getId());
		// Username and password travel in one message flagged as encrypted, with the stored cid
		// ("" when none is saved).
		MessageOptions options = new MessageOptions(110000); // 登录
		MobileLoginData content = new MobileLoginData();
		content.setAppType("KTC");
		content.setPassword(password);
		content.setTerminalType("ADR");
		content.setUsername(username);
		content.setCid(prefs.getString("cid", ""));
		options.getData().setContent(content);
		options.getData().setEncrypted((byte) 1);
		options.setClientListener(new LoginResultCallback(this));
		ClientHelper.getInstance().send(options);
	}

	@OnClick(R.id.tv_lost_pwd)
	public void lost_pwd(View view) {
		Intent intent = new Intent(hostActivity, RegisterActivity.class);
		// Opens the forgot-password flow (type "2"). RegisterActivity prefills mobile only when it
		// has exactly 11 characters.
		startActivityForResult(intent.putExtra("type", "2").putExtra("mobile",
				username), 1);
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
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
		titleText.setText("登录");
		forgetPwdText.setText(Html.fromHtml("<u>忘记密码？</u>"));
		registerText.setText(Html.fromHtml("<u>用户注册</u>"));

		loginButton.setEnabled(false);

		usernameEdit.addTextChangedListener(new LoginUsernameWatcher(this));
		passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));

		onDataRefresh();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The stored intent is replaced first so that onDataRefresh reads the new extras, not the
		// ones that created the activity.
		setIntent(intent);
		onDataRefresh();
		super.onNewIntent(intent);
	}

	@Override
	public final void onDataRefresh() {
		// 获取用户名密码
		prefs = getSharedPreferences("user_pref", Context.MODE_PRIVATE);
		username = prefs.getString("username", "");
		usernameEdit.setText(prefs.getString("username", ""));
		// After a password change or a quit, the saved password is wiped and the password field is
		// left untouched.
		if (getIntent().getBooleanExtra("isUpdatePwd", false) || getIntent().getBooleanExtra("isQuit", false)) {
			prefs.edit().putString("pwd", "").commit();
		} else {
			passwordEdit.setText(prefs.getString("pwd", ""));
		}

		CharSequence text = usernameEdit.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			// Moves the cursor to the end of the prefilled number.
			Selection.setSelection(spanText, text.length());
		}

		updateLoginButton();

		// Session-out handling runs only while a profile is still held. The password is cleared
		// from the field and from storage, and the profile is dropped, before the notice is shown.
		if (getIntent().getBooleanExtra("isSessionOut", false) && MainApplication.getInstance().getProfile() != null) {
			password="";
			passwordEdit.setText(password);
			prefs.edit().putString("pwd", password).commit();
			MainApplication.getInstance().clearProfile();
			AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
			builder.setMessage("您的账号已在其他地方登录，本地已经下线");
			builder.setTitle("下线通知");
			builder.setNegativeButton("确定", new LoginDialogDismissListener(this));
			builder.create().show();
		}
	}

	@OnClick(R.id.tv_regist)
	public void regist(View view) {
		Intent intent = new Intent(hostActivity, RegisterActivity.class);
		// Opens the registration flow (type "1") with the same mobile hand-off and request code 1
		// as the forgot-password link.
		startActivityForResult(intent.putExtra("type", "1").putExtra("mobile",
				username), 1);
	}
}
