/*
 * Receives the outcome of the feedback request sent by FankuiActivity. Each of its three paths
 * first hides the loading indicator and then shows a long toast: a timeout message, the exception
 * text or a network-error string, or the server's reply message.
 */
package com.synetec.ktc.activity.my;

import android.widget.Toast;

import com.synetec.ktc.R;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.content.Ack;

final class FeedbackCallback implements ClientListener {
	final FankuiActivity activity;
	
	FeedbackCallback(FankuiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimeout(MessageOptions messageOptions) {
		this.activity.hideLoading();

		FankuiActivity.showToast(
				this.activity.hostActivity, 
				this.activity.getResources().getString(R.string.time_out), 
				Toast.LENGTH_LONG);
	}

	@Override
	public final void onError(MessageOptions messageOptions,
			Exception exception) {
		this.activity.hideLoading();
		
		String msg = "";
		// Uses the exception's own message when it is non-empty; a null exception or a null or
		// empty message falls back to the net_error string.
		if (exception != null && exception.getMessage() != null
				&& !exception.getMessage().equals("")) {
			msg = exception.getMessage();
		} else {
			msg = this.activity.getResources().getString(R.string.net_error);
		}
		
		FankuiActivity.showToast(
				this.activity.hostActivity, 
				msg, 
				Toast.LENGTH_LONG);
	}

	@Override
	public final void onReceive(DataMessage dataMessage) {
		this.activity.hideLoading();

		// The reply content is cast to Ack; any other content type throws ClassCastException here.
		Ack result = (Ack) dataMessage.getContent();
		
		// The "" + prefix turns a null message into the text "null" rather than throwing.
		FankuiActivity.showToast(
				this.activity.hostActivity, 
				"" + result.getMsg(), 
				Toast.LENGTH_LONG);
		
		// Code 1 clears the comment box; CommentTextWatcher then sees empty text and disables
		// submit again, so the same comment can't be resent by accident.
		if (result.getCode() == 1) {
			this.activity.commentEdit.setText("");
		}
	}

}
