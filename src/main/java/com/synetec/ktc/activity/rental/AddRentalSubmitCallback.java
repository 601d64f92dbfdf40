/*
 * Handles the server reply to an add-rental submission. Each outcome first hides the loading
 * indicator and then shows a long toast, and only an Ack with code 1 closes the screen.
 */
package com.synetec.ktc.activity.rental;

import android.widget.Toast;

import com.synetec.ktc.R;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.content.Ack;

final class AddRentalSubmitCallback implements ClientListener {

	final AddRentalActivity activity;
	
	AddRentalSubmitCallback(AddRentalActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(MessageOptions arg0, Exception e) {
		activity.hideLoading();
		String msg;
		// The exception message is shown only when it is non-null and non-empty; otherwise the
		// generic net_error string is used.
		if (e != null && null != e.getMessage() && !e.getMessage().equals(""))
			msg = e.getMessage();
		else
			msg = activity.getResources().getString(R.string.net_error);
		AddRentalActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@Override
	public void onReceive(DataMessage arg0) {
		activity.hideLoading();
		Ack ack = (Ack)arg0.getContent();
		// The "" prefix turns a null message into the text "null" instead of throwing.
		AddRentalActivity.showToast(activity.hostActivity, "" + ack.getMsg(), Toast.LENGTH_LONG);
		if (ack.getCode() == 1){
			// On success, result code 102 is set before finish so that the calling activity
			// receives it.
			activity.setResult(102);
			activity.finish();
		}
	}

	@Override
	public void onTimeout(MessageOptions arg0) {
		activity.hideLoading();
		AddRentalActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}

}
