/*
 * Fills TransactionHistoryDetailActivity with one transaction's details taken from the server
 * reply. Timeout and error hide the loading state and toast a message. On success the txState code
 * is turned into a Chinese status label and a status drawable. Order number, creation date,
 * formatted amount and order title are then written into their text views. A non-success code
 * toasts the server message instead.
 */
package com.synetec.ktc.activity.money;

import android.widget.Toast;

import com.synetec.ktc.R;
import com.synetec.ktc.util.MoneyUtil;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

class TransactionHistoryDetailCallback implements ClientListener {
	final TransactionHistoryDetailActivity transactionHistoryDetailActivity;

	TransactionHistoryDetailCallback(TransactionHistoryDetailActivity transactionHistoryDetailActivity) {
		this.transactionHistoryDetailActivity = transactionHistoryDetailActivity;
	}

	@Override
	public void onTimeout(MessageOptions options) {
		transactionHistoryDetailActivity.hideLoading();
		transactionHistoryDetailActivity.showToast(transactionHistoryDetailActivity.hostActivity, transactionHistoryDetailActivity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}

	@Override
	public void onError(MessageOptions options, Exception arg1) {
		transactionHistoryDetailActivity.hideLoading();
		String msg = null;
		if(arg1!=null && arg1.getMessage()!=null && !arg1.getMessage().equals("")){
			msg = arg1.getMessage();
		}else{
			msg = transactionHistoryDetailActivity.getResources().getString(R.string.net_error);
		}
		transactionHistoryDetailActivity.showToast(transactionHistoryDetailActivity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(DataMessage arg1) {
		transactionHistoryDetailActivity.hideLoading();
		// The reply map is stored on the activity as detailMap, replacing any earlier one.
		transactionHistoryDetailActivity.detailMap = (HashMap<String, Object>) arg1.getContent();
		// Unboxing means a reply without code throws NullPointerException; only code 1 fills the
		// views.
		if (((Integer) transactionHistoryDetailActivity.detailMap.get("code")) == 1) {

			// Concatenating with "" makes a missing state the text "null", which matches none of
			// the branches below.
			String stateName = "" + transactionHistoryDetailActivity.detailMap.get("txState");
			// Four codes are recognised: TF gets cg1, D and C share cg2, and P gets cg3. For
			// example, D shows the completed label with cg2.
			if (stateName.equals("TF")) {
				stateName = "交易失败";
				transactionHistoryDetailActivity.stateIcon.setBackgroundResource(R.drawable.cg1);
			} else if (stateName.equals("D")) {
				stateName = "交易完成";
				transactionHistoryDetailActivity.stateIcon.setBackgroundResource(R.drawable.cg2);
			} else if (stateName.equals("C")) {
				stateName = "交易关闭";
				transactionHistoryDetailActivity.stateIcon.setBackgroundResource(R.drawable.cg2);
			} else if (stateName.equals("P")) {
				stateName = "已付款";
				transactionHistoryDetailActivity.stateIcon.setBackgroundResource(R.drawable.cg3);
			}
			// Any other code, such as X, is shown as the raw code and leaves the stateIcon
			// background unchanged.
			transactionHistoryDetailActivity.stateText.setText(stateName);

			transactionHistoryDetailActivity.orderNoText.setText("" + transactionHistoryDetailActivity.detailMap.get("orderNo"));
			transactionHistoryDetailActivity.createDateText.setText("" + transactionHistoryDetailActivity.detailMap.get("createDate"));
			// The raw amount value goes straight to MoneyUtil.fenToYuanLong, and the ￥ sign is
			// prefixed to the result.
			transactionHistoryDetailActivity.amountText.setText(( "￥" + MoneyUtil.fenToYuanLong(( transactionHistoryDetailActivity.detailMap.get("amount")))));
			transactionHistoryDetailActivity.orderTitleText.setText(transactionHistoryDetailActivity.detailMap.get("orderTitle")+"");
		} else {
			// toString needs msg to be present; a reply without it throws NullPointerException.
			transactionHistoryDetailActivity.showToast(transactionHistoryDetailActivity.hostActivity, "" + transactionHistoryDetailActivity.detailMap.get("msg").toString(), Toast.LENGTH_LONG);
		}
	}

}
