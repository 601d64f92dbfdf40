/*
 * Handles the reply to a first-page transaction history request for
 * TransactionHistoryListActivity, replacing the adapter's rows. Timeout and error show the
 * no-network image, end the pull-to-refresh, disable paging and toast a message. A success reply
 * resets the list to the returned rows, or to an empty list, and stamps the refresh header. A
 * non-success code shows the no-network image and toasts the server message. After any parsed
 * reply, the hasNext flag sets whether more pages may be pulled.
 */
package com.synetec.ktc.activity.money;

import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

class TransactionHistoryListCallback implements ClientListener {

	final TransactionHistoryListActivity transactionHistoryListActivity;

	TransactionHistoryListCallback(TransactionHistoryListActivity transactionHistoryListActivity) {
		this.transactionHistoryListActivity = transactionHistoryListActivity;
	}

	@Override
	public void onTimeout(MessageOptions options) {
		transactionHistoryListActivity.hideLoading();
		transactionHistoryListActivity.noNetImage.setVisibility(View.VISIBLE);
		transactionHistoryListActivity.listView.stopRefresh();
		transactionHistoryListActivity.listView.setPullLoadEnable(false);
		transactionHistoryListActivity.showToast(transactionHistoryListActivity.hostActivity, transactionHistoryListActivity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}

	@Override
	public void onError(MessageOptions options, Exception arg1) {
		transactionHistoryListActivity.hideLoading();
		transactionHistoryListActivity.noNetImage.setVisibility(View.VISIBLE);
		transactionHistoryListActivity.listView.stopRefresh();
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
		// Unboxing means a reply without code throws NullPointerException; only code 1 counts as
		// success.
		if ((Integer)map.get("code")==1) {
			transactionHistoryListActivity.noNetImage.setVisibility(View.GONE);
			transactionHistoryListActivity.listView.setVisibility(View.VISIBLE);
			Map<String, Object>[] lists = (Map<String, Object>[])map.get("list");
			if(lists!=null && lists.length>0){
				// Arrays.asList gives a fixed-size list backed by the returned array.
				transactionHistoryListActivity.historyList=Arrays.asList(lists);
				transactionHistoryListActivity.adapter.setItems(transactionHistoryListActivity.historyList);
				transactionHistoryListActivity.adapter.notifyDataSetChanged();
				transactionHistoryListActivity.listView.setHeaderText("刚刚");
			}else{
				// An empty or missing list still clears the adapter, so a reply with no rows
				// empties the screen instead of keeping the previous results.
				transactionHistoryListActivity.historyList=new ArrayList<Map<String,Object>>();
				transactionHistoryListActivity.adapter.setItems(transactionHistoryListActivity.historyList);
				transactionHistoryListActivity.adapter.notifyDataSetChanged();
				transactionHistoryListActivity.listView.setHeaderText("刚刚");
			}
		}else{
			// The list view's visibility is left as it was; only the no-network image is shown.
			transactionHistoryListActivity.noNetImage.setVisibility(View.VISIBLE);
			transactionHistoryListActivity.showToast(transactionHistoryListActivity.hostActivity, "" + map.get("msg").toString(), Toast.LENGTH_LONG);
		}
		// stopRefresh runs after every parsed reply, success or not, and ends the pull gesture.
		transactionHistoryListActivity.listView.stopRefresh();
		// A reply without hasNext throws on unboxing; true enables the pull-up that reaches
		// loadNextPage through the refresh listener.
		if((Boolean)map.get("hasNext")){
			transactionHistoryListActivity.listView.setPullLoadEnable(true);
		}else{
			transactionHistoryListActivity.listView.setPullLoadEnable(false);
		}
	}


}
