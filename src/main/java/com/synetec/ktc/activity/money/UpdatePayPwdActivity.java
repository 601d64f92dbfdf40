/*
 * Changes the payment password, with all typing going into the hidden pwdInvisible field. Touch
 * listeners are attached to both password rows and a PayPwdTextWatcher to pwdInvisible. Submit
 * sends the first six characters as the old password and the next six as the new one, in request
 * 110001 with the message's encrypted flag set to 1, and UpdatePayPwdCallback handles the reply.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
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

public class UpdatePayPwdActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView                   titleView;           
	@ViewInject(R.id.btn_submit)
	Button                     submitButton;
	@ViewInject(R.id.lay_pwd_old)
    TextView                   oldPwdLayout2; 
	@ViewInject(R.id.lay_pwd_new)
	TextView				   newPwdLayout; 	
	@ViewInject(R.id.et_pwd_invisible)
	EditText                   pwdInvisible;  
	@ViewInject(R.id.et_pwd_old1)
	EditText                   oldPwdBox1;               
	@ViewInject(R.id.et_pwd_old2)
	EditText                   oldPwdBox2;              
	@ViewInject(R.id.et_pwd_old3)
	EditText                   oldPwdBox3;  
	@ViewInject(R.id.et_pwd_old4)
	EditText                   oldPwdBox4;              
	@ViewInject(R.id.et_pwd_old5)
	EditText                   oldPwdBox5;              
	@ViewInject(R.id.et_pwd_old6)
	EditText                   oldPwdBox6; 
	@ViewInject(R.id.et_pwd_new1)
	EditText                   newPwdBox1;               
	@ViewInject(R.id.et_pwd_new2)
	EditText                   newPwdBox2;              
	@ViewInject(R.id.et_pwd_new3)
	EditText                   newPwdBox3;  
	@ViewInject(R.id.et_pwd_new4)
	EditText                   newPwdBox4;              
	@ViewInject(R.id.et_pwd_new5)
	EditText                   newPwdBox5;              
	@ViewInject(R.id.et_pwd_new6)
	EditText                   newPwdBox6;		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_update_pay_pwd);
		ViewUtils.inject(this);
    	oldPwdLayout2.setOnTouchListener(new UpdatePayPwdTouchListener(this));
    	newPwdLayout.setOnTouchListener(new UpdatePayPwdTouchListenerCopy(this));
    	titleView.setText("修改支付密码");
    	// Submit starts disabled, so register cannot run from the button until something
    	// re-enables it.
    	submitButton.setEnabled(false);
    	pwdInvisible.addTextChangedListener(new PayPwdTextWatcher(this));  
		// Requests the keyboard after 500 ms through a new java.util.Timer, whose task runs on
		// that timer's own thread.
		new java.util.Timer().schedule(new ShowKeyboardTask(this), 500);			
	}

	// 聚焦隐藏的密码输入框，并将光标移到末尾
	static boolean focusInvisibleInput(UpdatePayPwdActivity activity) {
		// The keyboard is scheduled 300 ms later while focus and the cursor move at once, so by
		// the time it opens the field is already focused.
		new Timer().schedule(new UpdatePayPwdShowKeyboardTask(activity), 300L);
		activity.pwdInvisible.requestFocus();
		// Places the cursor after the last character so new input appends; the method always
		// returns false.
		activity.pwdInvisible.setSelection(activity.pwdInvisible.getText().toString().length());
		return false;
	}

	@Override
	public final void onDataRefresh() {}

    @OnClick(R.id.back)
    public void back(View view) {
        this.finish();
    }
	
	// 重置支付密码
	@OnClick(R.id.tv_lost_pwd)
	public void lost_pwd(View v) {
		// Passes type "4" as an extra; this screen stays in the back stack underneath.
		this.startActivity(new Intent(hostActivity,
				AddPayPwdActivity.class).putExtra("type", "4"));
	}  
	
	@OnClick(R.id.btn_submit)
	public void register(View v) {		
	    showLoading();
	    MessageOptions msg = new MessageOptions(110001);	 
	    HashMap<String, Object> value = new HashMap<String, Object>();
		value.put("terminalType", "ADR");
		// pwdInvisible must hold at least 12 characters or subSequence throws; for "123456654321",
		// oldPwd is "123456" and newPwd is "654321".
		value.put("oldPwd", pwdInvisible.getText().toString().subSequence(0, 6));
		value.put("newPwd", pwdInvisible.getText().toString().subSequence(6, 12));
		value.put("type", 2);
		msg.getData().setContent(value);
		msg.getData().setEncrypted((byte) 1);
		msg.setClientListener(new UpdatePayPwdCallback(this));
		ClientHelper.getInstance().send(msg);		
	}	
}
