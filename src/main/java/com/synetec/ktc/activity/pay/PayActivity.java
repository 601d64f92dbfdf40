/*
 * Pay home screen that reloads pay information from the server each time it resumes and sends the
 * user on to one of three payment flows. onDataRefresh sends the request and hands this activity
 * to PayInfoCallback. The three button handlers read two fields, payInfo and hasPayPassword, which
 * this class only reads and never assigns. Until payInfo is set, every button only shows a failure
 * toast. With payInfo set but no pay password, the buttons open a dialog that prompts for one.
 */
package com.synetec.ktc.activity.pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.money.SearchArrearsListActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.widgets.erweima.CaptureActivity;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

public class PayActivity extends BaseActivity {
	@ViewInject(R.id.title)
	TextView titleView;
	
	/**
	 * Null until pay information has arrived; each entry button treats null as "info not loaded"
	 * and refuses to navigate.
	 */
	HashMap payInfo;
	boolean hasPayPassword = false;
	private void showSetPasswordDialog(){
		// The dialog's title and message are a notice that no payment password has been set. Its
		// only button, labelled "go set", hands this activity to SetPasswordClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity).setTitle("提示");
		builder.setMessage("您还没有设置支付密码哦！");
		builder.setPositiveButton("去设置", new SetPasswordClickListener(this));
		builder.create().show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so that it is already set when any base-class code runs.
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_home);
		// Binds the @ViewInject fields and @OnClick handlers; titleView is null until this runs,
		// so the next line must follow it.
		ViewUtils.inject(hostActivity);
		this.titleView.setText("缴费");
	}
	@Override
	protected void onResume() {
		// Runs on every resume, so returning from a screen this activity started fetches fresh pay
		// information and a fresh password flag.
		onDataRefresh();
		super.onResume();
	}
	@OnClick(R.id.buttonLeft)
	public void back(View v) {
		this.finish();
	}
	@OnClick(R.id.button_capture)
	public void lay_1(View v) {
		// The gating is checked in a fixed order: missing info shows the toast, then a set
		// password allows navigation, otherwise the set-password dialog appears.
		if(payInfo == null) {
			showToast(hostActivity, getResources().getString(R.string.pay_get_info_fail), Toast.LENGTH_LONG);
		} else if(hasPayPassword) {
			startActivity(new Intent(hostActivity, CardSearchActivity.class));
		} else {
			showSetPasswordDialog();
		}
	}
	@OnClick(R.id.button_scan)
	public void lay_2(View v) {
		if(payInfo == null) {
			showToast(hostActivity, getResources().getString(R.string.pay_get_info_fail), Toast.LENGTH_LONG);
		} else if(hasPayPassword) {
			// HashMap is Serializable, so payInfo can travel as the "mapResult" extra, and
			// "isConfirmation" is set to true.
			startActivity(new Intent(hostActivity, CaptureActivity.class).putExtra("isConfirmation", true)
					.putExtra("mapResult", payInfo));
		} else {
			showSetPasswordDialog();
		}
	}
	@OnClick(R.id.button_arrears)
	public void lay_3(View v) {
		if(payInfo == null) {
			showToast(hostActivity, getResources().getString(R.string.pay_get_info_fail), Toast.LENGTH_LONG);
		} else if(hasPayPassword) {
			startActivity(new Intent(hostActivity, SearchArrearsListActivity.class));
		} else {
			showSetPasswordDialog();
		}
	}
	@Override
	public final void onDataRefresh() {
		// The loading indicator is shown before sending; the request asks for terminal type "ADR",
		// and its reply goes to PayInfoCallback.
		showLoading();
		MessageOptions msg = new MessageOptions(15000101);
		HashMap parameters = new HashMap();
		parameters.put("terminalType", "ADR");
		msg.getData().setContent(parameters);
		msg.setClientListener(new PayInfoCallback(this));
		ClientHelper.getInstance().send(msg);
	}
}
