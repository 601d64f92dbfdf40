/*
 * Activity that takes a code as text and passes it to handleResult: a non-empty "result" extra is
 * used at once with no UI, otherwise a built-in input and button collect it. handleResult either
 * forwards the text to ParkDetailActivity or sets it as the activity result, and finishes in both
 * cases.
 */
package com.synetec.ktc.widgets.erweima;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.synetec.ktc.activity.money.ParkDetailActivity;

/**
 * 扫码: there is no camera here, so the code comes as text, from the intent's "result" extra or
 * typed into the input. Started for a result it returns code 100 with the text in "result"; started
 * with "isConfirmation" it opens the scanned bill (ParkDetailActivity) with "mapResult" passed on.
 */
public class CaptureActivity extends Activity {

	EditText codeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = getIntent().getStringExtra("result");
		if (text != null && !"".equals(text)) {
			handleResult(text);
			// This path returns before any layout is built, so codeInput stays null.
			return;
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		codeInput = new EditText(this);
		codeInput.setHint("请输入二维码内容");
		Button okButton = new Button(this);
		okButton.setText("确定");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String input = codeInput.getText().toString().trim();
				// Input that is blank or only whitespace trims to empty and is ignored, leaving
				// the screen open.
				if (!"".equals(input)) {
					handleResult(input);
				}
			}
		});
		layout.addView(codeInput);
		layout.addView(okButton);
		setContentView(layout);
	}

	/** Hands the scanned text on the way the caller reads it. */
	public void handleResult(String text) {
		// With "isConfirmation" no result is set, so a caller waiting for one sees the default
		// canceled code; without it the caller gets 100.
		if (getIntent().getBooleanExtra("isConfirmation", false)) {
			startActivity(new Intent(this, ParkDetailActivity.class).putExtra("result", text)
					.putExtra("mapResult", getIntent().getSerializableExtra("mapResult")));
		} else {
			setResult(100, new Intent().putExtra("result", text));
		}
		finish();
	}
}
