/*
 * Feedback screen: the user types a comment and taps submit, which sends it to the server through
 * ClientHelper. CommentTextWatcher enables submit only while the box is non-empty, and
 * FeedbackCallback hides the loading indicator and reports the server's answer. showLoading runs
 * before each send and is undone by whichever callback method fires.
 */
package com.synetec.ktc.activity.my;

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

import zycj.ktc.network.MessageOptions;

/**
 * 意见反馈页面
 * 
 * 
 */
public class FankuiActivity extends BaseActivity {

	@ViewInject(R.id.et_content) EditText commentEdit;

	@ViewInject(R.id.btn_submit) Button submitButton;

	@ViewInject(R.id.tv_title) TextView titleView;

	@OnClick(R.id.iv_back)
	public void back(View v) {
		this.finish();
	}

	@OnClick(R.id.btn_submit)
	public void fankui(View _btn) {
		// Every FeedbackCallback path (timeout, error, reply) calls hideLoading, so the indicator
		// shown here is always cleared.
		showLoading();

		MessageOptions messageOptions = new MessageOptions(110005);

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("terminalType", "ADR");
		// Leading and trailing spaces are trimmed, so "  ok  " is sent as "ok".
		map.put("comments", this.commentEdit.getText().toString().trim());

		messageOptions.getData().setContent(map);
		messageOptions.setClientListener(new FeedbackCallback(this));

		ClientHelper.getInstance().send(messageOptions);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.hostActivity = this;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fankui);
		ViewUtils.inject(this.hostActivity);

		this.titleView.setText("我有意见");
		
		// Starts disabled because the box is empty; the watcher added next turns it on once text
		// appears.
		this.submitButton.setEnabled(false);
		this.commentEdit.addTextChangedListener(new CommentTextWatcher(this));
	}

	@Override
	public final void onDataRefresh() {
	}
}
