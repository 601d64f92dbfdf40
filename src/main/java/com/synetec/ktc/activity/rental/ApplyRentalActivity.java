/*
 * Form for applying to rent out a parking space in a community chosen before this screen. The
 * community map comes from the "community" intent extra and fills the read-only labels, while name
 * and mobile are prefilled from the profile. Text watchers on three fields keep the submit button
 * in step through updateSubmitButton. next sends the form with the community's areaCode, and
 * ApplyRentalCallback receives the reply.
 */
package com.synetec.ktc.activity.rental;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.synetec.ktc.client.ClientHelper;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

public class ApplyRentalActivity extends BaseActivity {

	@ViewInject(R.id.tv_name)
	TextView nameView;
	@ViewInject(R.id.tv_propertyName)
	TextView propertyNameView;
	@ViewInject(R.id.tv_phone)
	TextView phoneView;
	@ViewInject(R.id.tv_address)
	TextView addressView;

	@ViewInject(R.id.et_name)
	EditText nameEdit;
	@ViewInject(R.id.et_username)
	EditText usernameEdit;
	@ViewInject(R.id.et_doorNumber)
	EditText doorNumberEdit;
	@ViewInject(R.id.et_parkingNo)
	EditText parkingNoEdit;
	@ViewInject(R.id.btn_submit)
	Button submitButton;
	
	@ViewInject(R.id.tv_title)
	TextView titleView;

	HashMap<String, Object> communityInfo;

	// Submit is enabled only when name, door number and parking number are all filled in
	static void updateSubmitButton(ApplyRentalActivity activity) {
		// Example: name and door number filled but parking number empty gives false, so the button
		// is disabled; text is not trimmed, so a field holding only spaces counts as filled.
		if (!activity.nameEdit.getText().toString().equals("") && !activity.doorNumberEdit.getText().toString().equals("")
				&& !activity.parkingNoEdit.getText().toString().equals("")) {
			activity.submitButton.setEnabled(true);
		} else {
			activity.submitButton.setEnabled(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_rental);
		ViewUtils.inject(hostActivity);

		titleView.setText("申请出租");
		
		// Unchecked cast: the caller must put a HashMap under "community"; with no such extra
		// communityInfo is null and the next line throws a NullPointerException.
		communityInfo = (HashMap<String, Object>) getIntent()
				.getSerializableExtra("community");

		// Appending "" turns each value into text; a missing key is shown as the word null.
		nameView.setText(communityInfo.get("areaName") + "");
		propertyNameView.setText(communityInfo.get("propertyName") + "");
		phoneView.setText(communityInfo.get("propertyPhone") + "");
		addressView.setText(communityInfo.get("areaAddr") + "");

		// These setText calls run before the watchers are attached below, so they do not update
		// the submit button; its first state comes from the layout.
		nameEdit.setText(MainApplication.getInstance().getProfile().getRealName() + "");
		usernameEdit.setText(MainApplication.getInstance().getProfile().getMobile() + "");
		
		// Focus starts on the door number because name and mobile are already filled in.
		doorNumberEdit.requestFocus();

		nameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every text change, so the button follows the fields as the user types or
				// deletes.
				updateSubmitButton(ApplyRentalActivity.this);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		doorNumberEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				updateSubmitButton(ApplyRentalActivity.this);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		parkingNoEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				updateSubmitButton(ApplyRentalActivity.this);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public final void onDataRefresh() {

	}

	@OnClick({ R.id.iv_back })
	public void back(View view) {
		finish();
	}

	@OnClick({ R.id.btn_submit })
	public void next(View view) {

		showLoading();
		
		MessageOptions options = new MessageOptions(120002);
		HashMap<String, Object> inputMap = new HashMap<String, Object>();
		
		inputMap.put("terminalType", "ADR");
		// areaCode is taken from the community map rather than from the form, so the request names
		// the community picked on the previous screen.
		inputMap.put("areaCode", communityInfo.get("areaCode"));
		inputMap.put("name", nameEdit.getText().toString());
		// The mobile value is read from usernameEdit, which plays no part in enabling the button.
		inputMap.put("mobile", usernameEdit.getText().toString());
		inputMap.put("doorNumber", doorNumberEdit.getText().toString());
		inputMap.put("parkingNo",parkingNoEdit.getText().toString()+"");
		
		options.getData().setContent(inputMap);
		options.setClientListener(new ApplyRentalCallback(this));
		ClientHelper.getInstance().send(options);

	}

}
