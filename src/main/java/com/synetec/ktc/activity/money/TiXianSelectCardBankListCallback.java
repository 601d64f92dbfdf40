/*
 * Loads the user's bank card numbers for TiXianSelectCardActivity and offers them as autocomplete
 * suggestions on two card input fields. Timeout and error only hide the loading state and toast a
 * message. A success reply with a non-empty list rebuilds cardNames from each row's bankCard
 * value, then calls ViewUtil.setupAutoComplete; a non-success code toasts the server message.
 */
package com.synetec.ktc.activity.money;

import android.widget.Toast;

import com.synetec.ktc.R;
import com.synetec.ktc.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

class TiXianSelectCardBankListCallback implements ClientListener {
	final TiXianSelectCardActivity tiXianSelectCardActivity;

	TiXianSelectCardBankListCallback(TiXianSelectCardActivity tiXianSelectCardActivity) {
		this.tiXianSelectCardActivity = tiXianSelectCardActivity;
	}

	@Override
	public void onTimeout(MessageOptions options) {
		tiXianSelectCardActivity.hideLoading();
		tiXianSelectCardActivity.showToast(tiXianSelectCardActivity.hostActivity, tiXianSelectCardActivity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}

	@Override
	public void onError(MessageOptions options, Exception arg1) {
		tiXianSelectCardActivity.hideLoading();
		String msg = null;
		if(arg1!=null && arg1.getMessage()!=null && !arg1.getMessage().equals("")){
			msg = arg1.getMessage();
		}else{
			msg = tiXianSelectCardActivity.getResources().getString(R.string.net_error);
		}
		tiXianSelectCardActivity.showToast(tiXianSelectCardActivity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(DataMessage arg1) {
		tiXianSelectCardActivity.hideLoading();
		HashMap<String, Object> map = (HashMap<String, Object>)arg1.getContent();
		// A reply without code throws on unboxing; any code other than 1 goes to the message
		// toast.
		if ((Integer)map.get("code")==1) {
			Map<String, Object>[] lists = (Map<String, Object>[])map.get("list");
			if(lists!=null && lists.length>0){
				// cardNames is replaced by a fresh array sized to the list, so earlier suggestions
				// are dropped; an empty or missing list leaves the previous array untouched.
				tiXianSelectCardActivity.cardNames=new String[lists.length];
				for(int i=0;i<lists.length;i++){
					// Concatenating "" turns each bankCard value into text, and a missing value
					// becomes "null".
					tiXianSelectCardActivity.cardNames[i]=lists[i].get("bankCard")+"";
				}
				if(tiXianSelectCardActivity.cardNames!=null && tiXianSelectCardActivity.cardNames.length>0){
					// cardEdit1 and cardEdit2 both receive the same suggestion array in one call.
					ViewUtil.setupAutoComplete(tiXianSelectCardActivity.hostActivity, tiXianSelectCardActivity.cardEdit1, tiXianSelectCardActivity.cardEdit2,  tiXianSelectCardActivity.cardNames);
				}
			}
		}else{
			// toString needs msg to be present; a reply without it throws NullPointerException.
			tiXianSelectCardActivity.showToast(tiXianSelectCardActivity.hostActivity, "" + map.get("msg").toString(), Toast.LENGTH_LONG);
		}
	}

}
