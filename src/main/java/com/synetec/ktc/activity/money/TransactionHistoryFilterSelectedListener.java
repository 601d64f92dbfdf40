/*
 * Maps the selected spinner position to a transaction type code kept in txTypeCd on
 * TransactionHistoryListActivity, then reloads the list through onDataRefresh.
 */
package com.synetec.ktc.activity.money;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class TransactionHistoryFilterSelectedListener implements OnItemSelectedListener{

	final TransactionHistoryListActivity transactionHistoryListActivity;

	TransactionHistoryFilterSelectedListener(TransactionHistoryListActivity transactionHistoryListActivity) {
		this.transactionHistoryListActivity = transactionHistoryListActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position 0 and any position above 5 clear the filter to the empty code. Positions 1 to 5
		// pick RC, RD, R, P and HB in that order, so position 3 yields R.
		switch (arg2) {
		case 0:
			transactionHistoryListActivity.txTypeCd="";
			break;
		case 1:
			transactionHistoryListActivity.txTypeCd="RC";
			break;
		case 2:
			transactionHistoryListActivity.txTypeCd="RD";
			break;
		case 3:
			transactionHistoryListActivity.txTypeCd="R";
			break;
		case 4:
			transactionHistoryListActivity.txTypeCd="P";
			break;
		case 5:
			transactionHistoryListActivity.txTypeCd="HB";
			break;
		default:
			transactionHistoryListActivity.txTypeCd="";
			break;
		}
		// txTypeCd is assigned first so that onDataRefresh, called next, reads the new filter.
		transactionHistoryListActivity.onDataRefresh();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
