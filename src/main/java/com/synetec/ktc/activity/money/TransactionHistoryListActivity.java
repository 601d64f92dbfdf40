/*
 * Shows a paged transaction history list with a type filter spinner. onDataRefresh resets to page
 * 1 and loadNextPage moves to the next page. Both send request 150004 with the same terminal type
 * and the current txTypeCd, and they differ only in the callback that takes the reply. The refresh
 * icon, onCreate and onRestart call onDataRefresh, and the list's pull gestures go through
 * TransactionHistoryRefreshListener.
 */
package com.synetec.ktc.activity.money;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.adapter.TransactionHistoryAdapter;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

public class TransactionHistoryListActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	TextView titleView;
	@ViewInject(R.id.list_view)
	XListView listView;
	@ViewInject(R.id.iv_no_net)
	ImageView noNetImage;
	@ViewInject(R.id.sp_txTypeCd)
	Spinner txTypeSpinner;
	
	TransactionHistoryAdapter adapter;
	List<Map<String, Object>> historyList;
	/**
	 * Page number of the last request: a refresh resets it to 1 and each next-page request raises
	 * it by one.
	 */
	int pageNum = 1;
	/**
	 * Transaction type code sent with every page request; it starts empty and keeps its value
	 * across refreshes and next pages.
	 */
	String txTypeCd = "";

	// 返回
	@OnClick(R.id.back)
	public void back(View v) {
		this.finish();
	}

	// 刷新
		@OnClick(R.id.iv_refresh)
		public void refresh(View v) {
			onDataRefresh();
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate and injection, so the adapters and listeners below get a
		// non-null context.
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_history_list);
		ViewUtils.inject(hostActivity);
		
		titleView.setText("交易记录");
		
		String[] mItems = {"不限", "充值", "提现", "收款", "缴费", "红包"};
		ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(hostActivity ,R.layout.public_simple_spinner_item,mItems );
		adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		txTypeSpinner.setAdapter(adapterSpinner);
		txTypeSpinner.setOnItemSelectedListener(new TransactionHistoryFilterSelectedListener(this));
		
		adapter = new TransactionHistoryAdapter(this.hostActivity);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(new TransactionHistoryItemClickListener(this));
		listView.setXListViewListener(new TransactionHistoryRefreshListener(this));
		
		// Loads page 1 as soon as the screen is built.
		onDataRefresh();
	}

	/**
	 * 刷新数据
	 */
	@Override
	public final void onDataRefresh() {
		// Paging is reset before the request so the reply starts again from the first page.
		pageNum = 1;
    	showLoading();
    	// Hides the no-net image while the request is retried.
    	noNetImage.setVisibility(View.GONE);
		MessageOptions msg = new MessageOptions(150004);
		HashMap<String,Object> value = new HashMap<String, Object>();
		value.put("terminalType", "ADR");
		value.put("pageNum", pageNum);
		value.put("txTypeCd", txTypeCd);
		msg.getData().setContent(value);
		msg.setClientListener(new TransactionHistoryListCallback(this));
		ClientHelper.getInstance().send(msg);
	}
	
	/**
	 * 加载下一页
	 */
	protected final void loadNextPage() {
		// Incremented before sending, so after a refresh the first next-page request asks for page
		// 2.
		pageNum++;
    	showLoading();
		MessageOptions msg = new MessageOptions(150004);
		HashMap<String,Object> value = new HashMap<String, Object>();
		value.put("terminalType", "ADR");
		value.put("pageNum", pageNum);
		value.put("txTypeCd", txTypeCd);
		msg.getData().setContent(value);
		msg.setClientListener(new TransactionHistoryMoreCallback(this));
		ClientHelper.getInstance().send(msg);
	}

	@Override
	protected void onStop() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Stops any refresh or load-more in progress and turns load-more off while the screen is
		// hidden; onRestart reloads page 1 when the screen returns.
		listView.setPullLoadEnable(false);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		onDataRefresh();
	}

	
}
