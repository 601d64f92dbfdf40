/*
 * Form for reporting a community parking lot that cannot yet be found in the app. Four edit fields
 * are watched, and each edit re-runs updateSubmitButton. next sends the typed values to
 * ApplyRentalAddCallback. A success dialog is built in onCreate from a second layout whose views
 * are injected into this activity's fields. Its OK button returns to MyRentalListActivity and
 * finishes this form, and its close icon only dismisses it. The title bar's right link opens
 * RentalGuideActivity.
 */
package com.synetec.ktc.activity.rental;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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

import zycj.ktc.network.MessageOptions;

public class ApplyRentalAddActivity extends BaseActivity {

	@ViewInject(R.id.et_name)
	EditText areaNameEdit;
	@ViewInject(R.id.et_shengfeng)
	EditText areaCodeEdit;
	@ViewInject(R.id.et_wuye_name)
	EditText propertyNameEdit;
	@ViewInject(R.id.et_wuye_phone)
	EditText propertyPhoneEdit;
	@ViewInject(R.id.btn_submit)
	Button submitButton;
	
	@ViewInject(R.id.tv_right)
	TextView rightLinkView;
	@ViewInject(R.id.tv_miaosu)
	TextView descriptionView;
	@ViewInject(R.id.tv_title)
	TextView titleView;

	Dialog successDialog;
	@ViewInject(R.id.tv_dialog_title)
	TextView dialogTitleView;
	@ViewInject(R.id.tv_dialog_msg)
	TextView dialogMsgView;
	@ViewInject(R.id.btn_dialog_ok)
	Button dialogOkButton;

	// Submit is enabled only when area name and property name are filled in and the phone has more than 10 characters
	static void updateSubmitButton(ApplyRentalAddActivity activity) {
		// Example: a 10-character phone such as 0123456789 keeps the button disabled; an
		// 11-character one enables it, provided both names are non-empty. The area code field is
		// not read here.
		if (!activity.areaNameEdit.getText().toString().equals("") && !activity.propertyNameEdit.getText().toString().equals("")
				&& activity.propertyPhoneEdit.getText().toString().length() > 10) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_rental_add);
		ViewUtils.inject(hostActivity);

		titleView.setText("填写社区信息 ");
		rightLinkView.setVisibility(View.VISIBLE);
		rightLinkView.setText("出租指南");
		
		SpannableString spanString = new SpannableString("如果您的社区停车场对外来车辆出租车位，而且还没有接入快停车（没有查询到您的小区），您可以向快停车反馈，快停车会尽快接入您的社区停车场。");
		// Colours the characters at indices 30 to 38 (end index 39 is exclusive) in opaque orange,
		// ARGB format. The indices count characters in the literal above, so rewording that
		// sentence moves the highlight.
		spanString.setSpan(new ForegroundColorSpan(0xFFFF9900), 30, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		descriptionView.setText(spanString);
		
		areaNameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				updateSubmitButton(ApplyRentalAddActivity.this);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Edits to the area code re-run the same check as the other fields.
		areaCodeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				updateSubmitButton(ApplyRentalAddActivity.this);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		propertyNameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				updateSubmitButton(ApplyRentalAddActivity.this);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		propertyPhoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				updateSubmitButton(ApplyRentalAddActivity.this);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		// Inflated with a null parent, so layout parameters on the root of public_dialog are not
		// applied.
		View dialogView = getLayoutInflater().inflate(R.layout.public_dialog, null);
	    // Fills dialogTitleView, dialogMsgView and dialogOkButton from the dialog layout; they are
	    // null until this call, so it must come before the setText calls below.
	    ViewUtils.inject(hostActivity, dialogView);
	    
	    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity).setView(dialogView);
	    
	    dialogTitleView.setText("提交成功");
	    dialogMsgView.setText("非常感谢您反馈的社区信息，快停车会尽快接入您的小区。");
	    
	    dialogOkButton.setText("返回车位出租");
	    
	    // The dialog is only created here and is not shown by this method.
	    successDialog = builder.create();
	}

	@Override
	public final void onDataRefresh() {

	}

	@OnClick({ R.id.iv_back })
	public void back(View view) {
		finish();
	}
	
	@OnClick({ R.id.iv_dialog_close })
	public void iv_dialog_close(View view) {
		// Dismissing leaves the user on this form with its fields intact.
		successDialog.dismiss();
	}

	@OnClick({ R.id.tv_right })
	public void right(View view) {
		startActivity(new Intent(hostActivity, RentalGuideActivity.class));
	}
	
	@OnClick({ R.id.btn_dialog_ok })
	public void btn_dialog_ok(View view) {
		// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MyRentalListActivity in
		// the task instead of stacking a new one on top; finish then removes this form as well.
		startActivity(new Intent(hostActivity, MyRentalListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	@OnClick({ R.id.btn_submit })
	public void next(View view) {
		showLoading();
		
		MessageOptions options = new MessageOptions(120003);
		HashMap<String, Object> inputMap = new HashMap<String, Object>();
		inputMap.put("terminalType", "ADR");
		inputMap.put("areaName", areaNameEdit.getText().toString());
		// The area code is sent under the key "areaCd".
		inputMap.put("areaCd", areaCodeEdit.getText().toString());
		inputMap.put("propertyName", propertyNameEdit.getText().toString());
		inputMap.put("propertyPhone", propertyPhoneEdit.getText().toString());
		
		options.getData().setContent(inputMap);
		options.setClientListener(new ApplyRentalAddCallback(this));
		ClientHelper.getInstance().send(options);
	}

}
