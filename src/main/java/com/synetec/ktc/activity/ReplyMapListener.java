/*
 * Turns the three outcomes of a network request into one flow. onError, onTimeout and onReceive
 * each hide the loading dialog first. Failures end in a toast and failed(), and a received map is
 * routed by received() to ok() or failed(). Subclasses supply ok() and may override failed() or
 * received() to change that routing.
 */
package com.synetec.ktc.activity;

import android.widget.Toast;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

import com.synetec.ktc.R;

/**
 * Reply handler of the map replies: hides the loading dialog, toasts errors and timeouts, and hands a
 * reply with code 1 to {@link #ok}; any other code toasts its msg and calls {@link #failed}.
 */
public abstract class ReplyMapListener implements ClientListener {
	/**
	 * The screen whose loading dialog, resources and host activity every callback uses; it is the
	 * only state subclasses inherit.
	 */
	protected final BaseActivity activity;

	protected ReplyMapListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(MessageOptions options, Exception e) {
		activity.hideLoading();
		// A null exception, or one whose message is null or empty, falls back to the net_error
		// string, so the toast is never blank.
		String text = (e == null || e.getMessage() == null || e.getMessage().equals(""))
				? activity.getResources().getString(R.string.net_error) : e.getMessage();
		BaseActivity.showToast(activity.hostActivity, text, Toast.LENGTH_LONG);
		failed();
	}

	@Override
	public void onTimeout(MessageOptions options) {
		activity.hideLoading();
		BaseActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
		failed();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(DataMessage message) {
		activity.hideLoading();
		// The content must be a HashMap; any other type makes this cast throw before received()
		// runs.
		received((HashMap<String, Object>) message.getContent());
	}

	protected void received(HashMap<String, Object> reply) {
		// A missing code, or a non-Integer value such as a Long 1, fails the equals test and goes
		// to the else branch rather than throwing.
		if (Integer.valueOf(1).equals(reply.get("code"))) {
			ok(reply);
		} else {
			// A missing msg is concatenated as the text null.
			BaseActivity.showToast(activity.hostActivity, "" + reply.get("msg"), Toast.LENGTH_LONG);
			failed();
		}
	}

	/**
	 * Reached only when code equals Integer 1, with the loading dialog already hidden.
	 */
	protected abstract void ok(HashMap<String, Object> reply);

	/** Error, timeout or a code other than 1. */
	protected void failed() {
	}
}
