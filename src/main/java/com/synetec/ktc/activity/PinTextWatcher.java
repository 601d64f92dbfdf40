/*
 * Mirrors the length of the pwdInput field onto six boxes, pwdInput1 to pwdInput6, showing one dot
 * per character entered, and enables pwdOkButton only at exactly six characters. Only
 * afterTextChanged does any work; the other two TextWatcher callbacks are empty. The length is
 * read from pwdInput itself rather than from the Editable passed in.
 */
package com.synetec.ktc.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PinTextWatcher implements TextWatcher {
	final BaseActivity activity;

	PinTextWatcher(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Box n shows "." when the length is at least n and is cleared otherwise; for example, a
		// length of 3 fills boxes 1 to 3 and empties boxes 4 to 6.
		switch (activity.pwdInput.getText().toString().length()) {
		case 1:
			activity.pwdInput1.setText(".");
			activity.pwdInput2.setText("");
			activity.pwdInput3.setText("");
			activity.pwdInput4.setText("");
			activity.pwdInput5.setText("");
			activity.pwdInput6.setText("");
			break;
		case 2:
			activity.pwdInput1.setText(".");
			activity.pwdInput2.setText(".");
			activity.pwdInput3.setText("");
			activity.pwdInput4.setText("");
			activity.pwdInput5.setText("");
			activity.pwdInput6.setText("");
			break;
		case 3:
			activity.pwdInput1.setText(".");
			activity.pwdInput2.setText(".");
			activity.pwdInput3.setText(".");
			activity.pwdInput4.setText("");
			activity.pwdInput5.setText("");
			activity.pwdInput6.setText("");
			break;
		case 4:
			activity.pwdInput1.setText(".");
			activity.pwdInput2.setText(".");
			activity.pwdInput3.setText(".");
			activity.pwdInput4.setText(".");
			activity.pwdInput5.setText("");
			activity.pwdInput6.setText("");
			break;
		case 5:
			activity.pwdInput1.setText(".");
			activity.pwdInput2.setText(".");
			activity.pwdInput3.setText(".");
			activity.pwdInput4.setText(".");
			activity.pwdInput5.setText(".");
			activity.pwdInput6.setText("");
			break;
		case 6:
			activity.pwdInput1.setText(".");
			activity.pwdInput2.setText(".");
			activity.pwdInput3.setText(".");
			activity.pwdInput4.setText(".");
			activity.pwdInput5.setText(".");
			activity.pwdInput6.setText(".");
			break;
		// A length of 0, or any length above 6, lands here and clears every box, so a seventh
		// character blanks the display.
		default:
			activity.pwdInput1.setText("");
			activity.pwdInput2.setText("");
			activity.pwdInput3.setText("");
			activity.pwdInput4.setText("");
			activity.pwdInput5.setText("");
			activity.pwdInput6.setText("");
			break;
		}
		// The length is read again after the boxes are updated; for example, 6 enables the button,
		// while 5 or 7 disables it.
		if (activity.pwdInput.getText().toString().length() == 6) {
			activity.pwdOkButton.setEnabled(true);
		} else {
			// If the length of the EditText's text is not 6, disable the button.
			activity.pwdOkButton.setEnabled(false);
		}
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
