/*
 * Receives the server acknowledgement for a TiXian3Activity submission. Timeout and error hide the
 * loading state and toast a message. A received Ack with code 1 opens TixianSuccessActivity and
 * finishes the current screen.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.widget.Toast;

import com.synetec.ktc.R;
import com.synetec.ktc.util.MoneyUtil;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.content.Ack;

class TiXian3ResultCallback implements ClientListener {

	final TiXian3Activity tiXian3Activity;

	TiXian3ResultCallback(TiXian3Activity tiXian3Activity) {
		this.tiXian3Activity = tiXian3Activity;
	}

	@Override
	public void onTimeout(MessageOptions options) {
		tiXian3Activity.hideLoading();
		tiXian3Activity.showToast(tiXian3Activity.hostActivity, tiXian3Activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}

	@Override
	public void onError(MessageOptions options, Exception arg1) {
		tiXian3Activity.hideLoading();
		String msg = null;
		if(arg1!=null && arg1.getMessage()!=null && !arg1.getMessage().equals("")){
			msg = arg1.getMessage();
		}else{
			msg = tiXian3Activity.getResources().getString(R.string.net_error);
		}
		tiXian3Activity.showToast(tiXian3Activity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@Override
	public void onReceive(DataMessage arg1) {
		tiXian3Activity.hideLoading();
		Ack resultAck = (Ack) arg1.getContent();
		// Only code 1 leads to the success screen; any other code falls through to the toast
		// alone.
		if (resultAck.getCode() == 1) {
			// amount is parsed with Long.valueOf, so it must be a whole-number string, or
			// NumberFormatException is thrown; the formatted value is prefixed with the ￥ sign for
			// the success screen.
			tiXian3Activity.startActivity(new Intent(tiXian3Activity.hostActivity, TixianSuccessActivity.class).putExtra("amount", "￥" + MoneyUtil.fenToYuanLong(Long.valueOf(tiXian3Activity.amount))));
			tiXian3Activity.finish();
		}
		// The toast runs for every Ack, success or not, and appending "" shows a null message as
		// "null".
		tiXian3Activity.showToast(tiXian3Activity.hostActivity, resultAck.getMsg() + "", Toast.LENGTH_LONG);
	}

}
