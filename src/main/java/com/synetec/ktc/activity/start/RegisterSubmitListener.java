/*
 * Handles the network reply to a registration request. Every outcome first hides the loading
 * indicator and then shows a toast. Only an Ack with code 1 counts as success: the mobile number
 * and password are stored, and the screen closes with result 102.
 */
package com.synetec.ktc.activity.start;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.synetec.ktc.R;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.content.Ack;

/**
 * 注册
 *
 */
final class RegisterSubmitListener implements ClientListener {
	final RegisterActivity activity;

	RegisterSubmitListener(RegisterActivity registerActivity) {
		activity=registerActivity;
	}
	@Override
	public void onError(MessageOptions msg, Exception ex) {
		activity.hideLoading();
		// Falls back to the net_error string when there is no exception, no message, or an empty
		// message to show.
		RegisterActivity.showToast(
				activity.hostActivity,
				ex== null|| ex.getMessage() == null || ex.getMessage().equals("") ? activity.getResources().getString(R.string.net_error) : ex.getMessage(),
						Toast.LENGTH_LONG);
	}

	@Override
	public void onReceive(DataMessage msg) {
		activity.hideLoading();
		Ack ack = (Ack)msg.getContent();
		// Appending an empty string turns a null message into the text null instead of failing.
		RegisterActivity.showToast(
				activity.hostActivity,
				ack.getMsg() + "",
				Toast.LENGTH_LONG);
		if(ack.getCode() == 1) {//注册成功!
			// Writes username and pwd into the private user_pref file; commit writes
			// synchronously, before setResult and finish run.
			SharedPreferences pref = activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
			pref.edit().putString("username", activity.mobile)
				.putString("pwd", activity.password)
				.commit();
			activity. setResult(102);
			activity. finish();
		}
	}

	@Override
	public void onTimeout(MessageOptions msg) {
		activity.hideLoading();
		RegisterActivity.showToast(
				activity.hostActivity,
				activity.getResources().getString(R.string.time_out),
				Toast.LENGTH_LONG);
	}
}
