/*
 * Handles the reply to a next-page transaction history request for TransactionHistoryListActivity.
 * Timeout and error end the load-more gesture, disable paging and toast a message. On success a
 * non-empty page is handed to the adapter's addItems; a non-success code only toasts the server
 * message. After any parsed reply, the hasNext flag sets whether paging continues.
 */
package com.synetec.ktc.activity.money;

import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

class TransactionHistoryMoreCallback implements ClientListener {

	final TransactionHistoryListActivity transactionHistoryListActivity;

	TransactionHistoryMoreCallback(TransactionHistoryListActivity transactionHistoryListActivity) {
		this.transactionHistoryListActivity = transactionHistoryListActivity;
	}

	@Override
	public void onTimeout(MessageOptions options) {
		transactionHistoryListActivity.hideLoading();
		transactionHistoryListActivity.listView.stopLoadMore();
		// Paging stays off after a failed page until a later reply turns it back on from hasNext.
		transactionHistoryListActivity.listView.setPullLoadEnable(false);
		transactionHistoryListActivity.showToast(transactionHistoryListActivity.hostActivity, transactionHistoryListActivity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}

	@Override
	public void onError(MessageOptions options, Exception arg1) {
		transactionHistoryListActivity.hideLoading();
		transactionHistoryListActivity.listView.stopLoadMore();
		transactionHistoryListActivity.listView.setPullLoadEnable(false);
		String msg = null;
		// A non-empty exception message is preferred; otherwise the net_error resource is shown.
		if(arg1!=null && arg1.getMessage()!=null && !arg1.getMessage().equals("")){
			msg = arg1.getMessage();
		}else{
			msg = transactionHistoryListActivity.getResources().getString(R.string.net_error);
		}
		transactionHistoryListActivity.showToast(transactionHistoryListActivity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(DataMessage arg1) {
		transactionHistoryListActivity.hideLoading();
		HashMap<String, Object> map = (HashMap<String, Object>)arg1.getContent();
		// Unboxing means a reply without code throws NullPointerException; only code 1 adds rows.
		if ((Integer)map.get("code")==1) {
			Map<String, Object>[] lists = (Map<String, Object>[])map.get("list");
			if(lists!=null && lists.length>0){
				// historyList now holds only this page, not the whole list. Unlike the first-page
				// callback, no header text or view visibility is changed here.
				transactionHistoryListActivity.historyList=Arrays.asList(lists);
				transactionHistoryListActivity.adapter.addItems(transactionHistoryListActivity.historyList);
				transactionHistoryListActivity.adapter.notifyDataSetChanged();
			}
		}else{
			// toString needs msg to be present; a reply without it throws NullPointerException.
			transactionHistoryListActivity.showToast(transactionHistoryListActivity.hostActivity, "" + map.get("msg").toString(), Toast.LENGTH_LONG);
		}
		transactionHistoryListActivity.listView.stopLoadMore();
		// A reply without hasNext throws on unboxing; false leaves the footer disabled.
		if((Boolean)map.get("hasNext")){
			transactionHistoryListActivity.listView.setPullLoadEnable(true);
		}else{
			transactionHistoryListActivity.listView.setPullLoadEnable(false);
		}
	}

}
