/*
 * Lets the user switch password-free payment on or off and choose its limit, then saves a changed
 * limit to the server. onCreate reads the current limit from the intent into both
 * pwdRequiredAmount and savedPwdRequiredAmount and checks the matching radio button.
 * AmountRadioListener and AmountSeekListener are each given this activity. sumbit sends
 * pwdRequiredAmount only when it differs from the saved value, and PwdAmountCallback handles the
 * reply.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

public class PwdAmountActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView titleText;
	@ViewInject(R.id.rb_open)
	RadioButton openRadioButton;
	@ViewInject(R.id.rb_close)
	RadioButton closeRadioButton;
	@ViewInject(R.id.lay_open)
	LinearLayout openLayout;
	@ViewInject(R.id.rg_open)
	RadioGroup openRadioGroup;
	@ViewInject(R.id.seek)
	SeekBar amountSeekBar;

	// 免密支付额度
	long pwdRequiredAmount = 0L;
	// 存储的免密额度
	long savedPwdRequiredAmount = 0L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_amount);
		// 注入注解控件
		ViewUtils.inject(hostActivity);

		// 初始化某些控件
		titleText.setText("小额免密支付");
		openRadioGroup.setOnCheckedChangeListener(new AmountRadioListener(this));

		amountSeekBar.setOnSeekBarChangeListener(new AmountSeekListener(this));

		// A missing extra counts as 0, which selects the close button. The radio group listener is
		// already registered, so this initial check also reaches AmountRadioListener.
		pwdRequiredAmount = getIntent().getLongExtra("pwdRequiredAmount", 0L);
		savedPwdRequiredAmount = pwdRequiredAmount;
		if (pwdRequiredAmount == 0) {
			closeRadioButton.setChecked(true);
		} else {
			openRadioButton.setChecked(true);
		}
	}

	@Override
	public final void onDataRefresh() {

	}

	@OnClick(R.id.btn_submit)
	public void sumbit(View view) {
		// An unchanged limit gets only a toast and sends no request.
		if (savedPwdRequiredAmount == pwdRequiredAmount) {
			showToast(hostActivity, "您未做任何修改！", Toast.LENGTH_LONG);
			return;
		}
		showLoading();

		MessageOptions netData = new MessageOptions(150006);
		HashMap<String, Object> b1536Map = new HashMap<String, Object>();
		b1536Map.put("terminalType", "ADR");
		b1536Map.put("pwdRequiredAmount", pwdRequiredAmount);
		netData.getData().setContent(b1536Map);
		netData.getData().setEncrypted((byte) 1);
		netData.setClientListener(new PwdAmountCallback(this));
		ClientHelper.getInstance().send(netData);
	}

	@OnClick(R.id.iv_back)
	public void back(View view) {
		Intent intent = new Intent(this, AccountActivity.class);
		startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		this.finish();
	}

	@Override
	public void onBackPressed() {
		back(null);
		super.onBackPressed();
	}

}
