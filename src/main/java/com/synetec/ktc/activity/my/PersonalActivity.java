/*
 * Shows and edits the member's profile. onCreate wires the views, builds the card-type grid from
 * the card_id string array and calls onDataRefresh, which requests the profile, with
 * PersonalProfileLoadCallback handling the reply. The edit toggle (right) switches the editable
 * fields and the submit button together with the editing flag. submit reads the fields into a
 * request and also writes gender, nickname and frame number into infoMap, so it can compare
 * infoMap's MD5 with infoDigest and skip sending when nothing changed. UsernameTextWatcher and
 * CardTypeItemClickListener read and write this activity's package-private fields directly.
 */
package com.synetec.ktc.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.util.HashUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

public class PersonalActivity extends BaseActivity {
	
	@ViewInject(R.id.tv_right)			TextView rightText;
	@ViewInject(R.id.et_username)		EditText usernameEdit;
	@ViewInject(R.id.iv_clean)			ImageView cleanIcon;
	@ViewInject(R.id.et_display_name)	EditText displayNameEdit;
	@ViewInject(R.id.et_realName)		EditText realNameEdit;
	@ViewInject(R.id.rb_gender1)		RadioButton maleRadio;
	@ViewInject(R.id.rb_gender2)		RadioButton femaleRadio;
	@ViewInject(R.id.tv_card_id)		TextView cardIdText;
	@ViewInject(R.id.et_card_id)		EditText cardIdEdit;
	@ViewInject(R.id.et_car_id)			EditText carIdEdit;
	@ViewInject(R.id.btn_submit)		Button submitButton;
	@ViewInject(R.id.gv)				GridView cardGrid;
	
	@ViewInject(R.id.tv_title)	TextView titleView;

	/**
	 * Read by UsernameTextWatcher and right() to decide whether the clean icon may show; false
	 * means view-only mode.
	 */
	boolean editing = false;
	/**
	 * submit calls infoMap.put and infoMap.get("plateno").equals, so the map must be non-null and
	 * hold a plateno entry before submit runs.
	 */
	HashMap<String, Object> infoMap;
	/**
	 * Compared in submit with HashUtil.md5 of infoMap.toString(); when the two match, the profile
	 * fields count as unchanged.
	 */
	String infoDigest = "";
	/**
	 * Filled from R.array.card_id in onCreate; a grid position indexes it directly.
	 */
	String[] cardTypes;
	
	// 手机号满11位且车牌号满6位时才允许提交
	static void refreshSubmitEnabled(PersonalActivity activity) {
		// Static so the watcher classes can call it with the activity; for example 11 digits in
		// usernameEdit with 5 characters in cardIdEdit leaves the button disabled.
		if(activity.usernameEdit.getText().toString().length() == 11
				&& (activity.cardIdEdit.getText().toString().length() == 6)) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}
	
	@Override
	public final void onDataRefresh() {
		// The indicator stays visible until PersonalProfileLoadCallback handles the reply.
		showLoading();
		
		MessageOptions messageOptions = new MessageOptions(110006);
		
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("terminalType", "ADR");
		
		messageOptions.getData().setContent(requestMap);
		messageOptions.setClientListener(new PersonalProfileLoadCallback(this));

		ClientHelper.getInstance().send(messageOptions);
	}

	@OnClick(R.id.iv_back)
	public void back(View v) {
		this.finish();
	}
	
	@OnClick(R.id.tv_card_id) 
	public void card_select(View _tv) {
		// Opens the grid when it is gone and closes it otherwise, so a second tap on the card text
		// closes it again.
		if(this.cardGrid.getVisibility() == View.GONE) {
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The tapped view shares the window; getCurrentFocus() is null while no field has focus.
			imm.hideSoftInputFromWindow(_tv.getWindowToken(), 0);
			
			this.cardGrid.setVisibility(View.VISIBLE);
		} else {
			this.cardGrid.setVisibility(View.GONE);
		}
	}
	
	@OnClick(R.id.iv_clean)
	public void clean(View v) {
		this.usernameEdit.setText("");
	}
	
	@OnClick(R.id.et_realName)
	public void et_realName(View _et) {
		// Request code 1; UpdateRealNameActivity sets result 102 when it is left with back.
		this.startActivityForResult(new Intent(this.hostActivity,UpdateRealNameActivity.class), 1);
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open card grid and leaves the screen only on a second press.
		if(this.cardGrid.getVisibility() == View.VISIBLE) {
			this.cardGrid.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.hostActivity = this;
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		ViewUtils.inject(this.hostActivity);

		this.titleView.setText("个人信息");
		
		// The edit label starts hidden and only the edit toggle changes its visibility in this
		// class.
		this.rightText.setVisibility(View.GONE);
		this.rightText.setText("编辑");
		this.submitButton.setEnabled(false);
		
		this.usernameEdit.addTextChangedListener(new UsernameTextWatcher(this));
		
		List<Map<String, String>> items = new ArrayList<Map<String,String>>();
		this.cardTypes = this.getResources().getStringArray(R.array.card_id);
		for(int i=0; i<this.cardTypes.length; i++) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("name", this.cardTypes[i]);
			// The id is the item's index as a string, for example "0" for the first type; the
			// adapter maps only "name" to tv_item.
			item.put("id", "" + i);
			
			items.add(item);
		}

		this.cardGrid.setAdapter(new SimpleAdapter(this.hostActivity, items, R.layout.activity_personal_gridview_item, new String[]{"name"}, new int[]{R.id.tv_item}));
		this.cardGrid.setOnItemClickListener(new CardTypeItemClickListener(this));
		
		// The "" + prefix turns a null mobile into the text "null"; setting the text also fires
		// UsernameTextWatcher.
		this.usernameEdit.setText("" + MainApplication.getInstance().getProfile().getMobile());

		// The text watcher and the touch listener registered here both act on the card number
		// field.
		this.cardIdEdit.addTextChangedListener(new PlateUpperCaseWatcher(this));
		this.cardIdEdit.setOnTouchListener(new HideVehicleOnTouchListener(this));
		
		// Called last, after all views and listeners exist, because the reply handler works on
		// them.
		this.onDataRefresh();
	}
	
	@OnClick(R.id.tv_right)
	public void right(View _tv) {
		// Entering edit mode hides the edit label and shows submit; leaving it shows the label and
		// hides submit.
		if(!this.editing) {
			this.rightText.setVisibility(View.GONE);
			this.editing = true;
			this.submitButton.setVisibility(View.VISIBLE);
			
		} else {
			this.rightText.setVisibility(View.VISIBLE);
			this.editing = false;
			this.submitButton.setVisibility(View.GONE);
		}
		
		// All five profile inputs follow the same flag, so they are either all editable or all
		// locked.
		this.cardIdText.setEnabled(this.editing);
		this.realNameEdit.setEnabled(this.editing);
		this.displayNameEdit.setEnabled(this.editing);
		this.cardIdEdit.setEnabled(this.editing);
		this.carIdEdit.setEnabled(this.editing);

		// The clean icon shows only with a non-empty username in edit mode, matching
		// UsernameTextWatcher's rule.
		if(!this.usernameEdit.getText().toString().equals("") && (this.editing)) {
			this.cleanIcon.setVisibility(View.VISIBLE);
		} else {
			this.cleanIcon.setVisibility(View.GONE);
		}
	}
	
	@OnClick(R.id.btn_submit)
	public void submit(View btn) {
		showLoading();
		
		MessageOptions messageOptions = new MessageOptions(110007);
		
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("terminalType", "ADR");
		requestMap.put("principal", this.usernameEdit.getText().toString().trim());
		
		// Gender is sent as a byte: 1 when the first radio is checked, 2 for the second, 0 when
		// neither is checked.
		if(this.maleRadio.isChecked()) {
			requestMap.put("gender", (byte)1);
			// Writing the same value into infoMap makes the MD5 check below reflect the current
			// form rather than the loaded profile.
			this.infoMap.put("gender", (byte)1);
			
		} else if(this.femaleRadio.isChecked()) {
			requestMap.put("gender", (byte)2);
			this.infoMap.put("gender", (byte)2);
			
		} else {
			requestMap.put("gender", (byte)0);
			this.infoMap.put("gender", (byte)0);
		}
		
		this.infoMap.put("nickName", this.displayNameEdit.getText().toString().trim());
		this.infoMap.put("frameNo", this.carIdEdit.getText().toString().trim());

		// Sending is skipped only if all three hold: the MD5 of infoMap matches infoDigest, the
		// stored plateno equals the prefix text plus the trimmed card number, and the trimmed
		// username equals the profile's mobile; a change in any one of them sends the request.
		if(this.infoDigest.equals(HashUtil.md5(this.infoMap.toString()))
				&& this.infoMap.get("plateno").equals(this.cardIdText.getText().toString() + this.cardIdEdit.getText().toString().trim())
				&& this.usernameEdit.getText().toString().trim().equals("" + MainApplication.getInstance().getProfile().getMobile())) {
			// The early return must clear the indicator itself, because no callback will run.
			this.hideLoading();
			showToast(this.hostActivity, "您未做任何修改！", Toast.LENGTH_SHORT);
			return;
		}
		
		requestMap.put("nickName", this.displayNameEdit.getText().toString().trim());
		
		// The plate is the card-type text followed by the trimmed entry; prefix "A" and entry
		// "B1234 " give "AB1234".
		requestMap.put("plateno", this.cardIdText.getText().toString() + this.cardIdEdit.getText().toString().trim());
		requestMap.put("frameNo", this.carIdEdit.getText().toString().trim());
		
		messageOptions.getData().setContent(requestMap);
		messageOptions.setClientListener(new PersonalProfileSaveCallback(this));

		ClientHelper.getInstance().send(messageOptions);
	}
	
	@OnClick(R.id.tv_updatePwd)
	public void tv_updatePwd(View v) {
		this.startActivity(new Intent(this.hostActivity, UpdateLoginPwdActivity.class));
	}
}
