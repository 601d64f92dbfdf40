/*
 * Shows the details of one transaction. onCreate reads txid from the intent and calls
 * onDataRefresh only when it is positive. onDataRefresh sends a request with that txid, whose
 * reply TransactionHistoryDetailCallback handles. The injected views hold the state icon and text,
 * amount, order title, order number and creation date. Back simply finishes, returning to the
 * previous screen.
 */
package com.synetec.ktc.activity.money;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

/**
 * 交易记录查询详情
 *
 */
public class TransactionHistoryDetailActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView titleText;
	@ViewInject(R.id.iv_txState)
	 ImageView stateIcon;
	@ViewInject(R.id.tv_txState)
	TextView stateText;
	@ViewInject(R.id.tv_amount)
	TextView amountText;
	@ViewInject(R.id.tv_orderTitle)
	TextView orderTitleText;
	@ViewInject(R.id.tv_orderNo)
	TextView orderNoText;
	@ViewInject(R.id.tv_createDate)
	TextView createDateText;
	
    /**
     * Transaction id from the intent; 0 when absent, which skips the request and leaves the views
     * unfilled.
     */
    long txid;
    HashMap<String, Object> detailMap;

	@Override
	public final void onDataRefresh() {
	  
	    showLoading();
	    
	    // showLoading runs first so the wait is visible until the callback responds.
	    MessageOptions msg = new MessageOptions(150005);
        HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("terminalType", "ADR");
		map.put("txid", txid);
		msg.getData().setContent(map);
		
		msg.setClientListener(new TransactionHistoryDetailCallback(this));
		ClientHelper.getInstance().send(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.hostActivity = this;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_transaction_history_detail);
		ViewUtils.inject(hostActivity);
		
		titleText.setText("交易记录详情");
		txid = getIntent().getLongExtra("txid", 0);
		if(txid > 0){
		    onDataRefresh();
		}
	
	}

	@OnClick(R.id.btn_back)
	public void back(View v) {
		// Unlike the other money screens, this returns to the caller instead of reopening
		// AccountActivity.
		super.finish();
	}

}
