/*
 * Opens TransactionHistoryDetailActivity for the tapped history row and passes that row's txid as
 * a long extra.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.HashMap;

class TransactionHistoryItemClickListener implements OnItemClickListener {

	final TransactionHistoryListActivity transactionHistoryListActivity;

	TransactionHistoryItemClickListener(TransactionHistoryListActivity transactionHistoryListActivity) {
		this.transactionHistoryListActivity = transactionHistoryListActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position 0 is skipped and opens nothing; only later positions are read as transaction
		// rows.
		if (arg2 == 0) {
			return;
		}
		HashMap<String, Object> map = (HashMap<String, Object>) arg0.getItemAtPosition(arg2);
		// The item must be a HashMap whose txid is a Long; a missing txid throws on unboxing, and
		// another type throws ClassCastException.
		transactionHistoryListActivity.startActivity(new Intent(transactionHistoryListActivity.hostActivity, TransactionHistoryDetailActivity.class).putExtra("txid", ((Long)(map.get("txid"))).longValue()));
	}

}
