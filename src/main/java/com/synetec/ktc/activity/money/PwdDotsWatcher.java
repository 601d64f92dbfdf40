/*
 * Mirrors the length of the password field pwdInput7 onto six display boxes of AddPayPwdActivity,
 * one dot per typed character, then re-evaluates the submit button. It reads pwdInput7 directly
 * rather than the Editable it is given, so the boxes follow that field.
 */
package com.synetec.ktc.activity.money;

import android.text.Editable;
import android.text.TextWatcher;

final class PwdDotsWatcher implements TextWatcher {

	final AddPayPwdActivity activity;

	PwdDotsWatcher(AddPayPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Length n fills the first n boxes with a dot and clears the rest; e.g. length 3 gives
		// dots in boxes 1 to 3 and empty boxes 4 to 6.
		switch (activity.pwdInput7.getText().toString().length()) {
		case 1:
			activity.pwdBox1.setText(".");
			activity.pwdBox2.setText("");
			activity.pwdBox3.setText("");
			activity.pwdBox4.setText("");
			activity.pwdBox5.setText("");
			activity.pwdBox6.setText("");
			break;
		case 2:
			activity.pwdBox1.setText(".");
			activity.pwdBox2.setText(".");
			activity.pwdBox3.setText("");
			activity.pwdBox4.setText("");
			activity.pwdBox5.setText("");
			activity.pwdBox6.setText("");
			break;
		case 3:
			activity.pwdBox1.setText(".");
			activity.pwdBox2.setText(".");
			activity.pwdBox3.setText(".");
			activity.pwdBox4.setText("");
			activity.pwdBox5.setText("");
			activity.pwdBox6.setText("");
			break;
		case 4:
			activity.pwdBox1.setText(".");
			activity.pwdBox2.setText(".");
			activity.pwdBox3.setText(".");
			activity.pwdBox4.setText(".");
			activity.pwdBox5.setText("");
			activity.pwdBox6.setText("");
			break;
		case 5:
			activity.pwdBox1.setText(".");
			activity.pwdBox2.setText(".");
			activity.pwdBox3.setText(".");
			activity.pwdBox4.setText(".");
			activity.pwdBox5.setText(".");
			activity.pwdBox6.setText("");
			break;
		case 6:
			activity.pwdBox1.setText(".");
			activity.pwdBox2.setText(".");
			activity.pwdBox3.setText(".");
			activity.pwdBox4.setText(".");
			activity.pwdBox5.setText(".");
			activity.pwdBox6.setText(".");
			break;
		// An empty field, or one longer than six characters, lands here and clears all six boxes.
		default:
			activity.pwdBox1.setText("");
			activity.pwdBox2.setText("");
			activity.pwdBox3.setText("");
			activity.pwdBox4.setText("");
			activity.pwdBox5.setText("");
			activity.pwdBox6.setText("");
			break;
		}
		// The submit button is re-evaluated on every change, whichever branch ran.
		AddPayPwdActivity.updateSubmitButton(activity);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
	}
}
