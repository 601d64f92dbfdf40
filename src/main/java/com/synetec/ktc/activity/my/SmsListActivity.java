/*
 * Paged message list. onDataRefresh resets pageNum to 1 and requests the first page with
 * SmsListRefreshCallback; loadMore increments pageNum and requests the next page with
 * SmsListLoadMoreCallback. Both send the same request content and differ only in callback and page
 * number. SmsListRefreshListener connects the XListView's pull gestures, and onStop ends any
 * running refresh or load and turns off pull-to-load.
 */
package com.synetec.ktc.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.adapter.SmsAdapter;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

/**
 * 消息列表页面
 * 
 * 
 */
public class SmsListActivity extends BaseActivity {

	@ViewInject(R.id.list_view)		XListView listView;
	@ViewInject(R.id.iv_no_net)		ImageView noNetIcon;
	@ViewInject(R.id.tv_title)		TextView titleView;

	SmsAdapter adapter;
	List<Map<String, Object>> messages;
	/**
	 * Page numbers start at 1; onDataRefresh sets pageNum back to 1 and loadMore raises it by one
	 * per call.
	 */
	int pageNum = 1, pageCount = 0;

	@OnClick(R.id.iv_back)
	public void back(View v) {
		this.finish();
	}

	@OnClick(R.id.iv_refresh)
	public void refresh(View v) {
		this.onDataRefresh();
	}

	protected final void loadMore() {
		// Incremented before the request, so after a refresh (page 1) the first loadMore asks for
		// page 2.
		this.pageNum++;
		showLoading();
		
		MessageOptions messageOptions = new MessageOptions(160001);
		
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("terminalType", "ADR");
		requestMap.put("pageNum", this.pageNum);

		messageOptions.getData().setContent(requestMap);
		messageOptions.setClientListener(new SmsListLoadMoreCallback(this));

		ClientHelper.getInstance().send(messageOptions);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.hostActivity = this;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_list);
		ViewUtils.inject(this.hostActivity);

		this.titleView.setText("我的消息");
		
		this.adapter = new SmsAdapter(this.hostActivity);
		this.listView.setAdapter(this.adapter);
		this.listView.setPullRefreshEnable(true);
		// Pull gestures on the list reach this activity through SmsListRefreshListener.
		this.listView.setXListViewListener(new SmsListRefreshListener(this));

		this.onDataRefresh();
	}

	@Override
	public final void onDataRefresh() {
		this.pageNum = 1;
		// The no-network icon is hidden at the start of every refresh; only the callback may show
		// it again.
		this.noNetIcon.setVisibility(View.GONE);
		showLoading();
		
		MessageOptions messageOptions = new MessageOptions(160001);
		
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("terminalType", "ADR");
		requestMap.put("pageNum", this.pageNum);

		messageOptions.getData().setContent(requestMap);
		messageOptions.setClientListener(new SmsListRefreshCallback(this));

		ClientHelper.getInstance().send(messageOptions);
	}

	@Override
	protected void onStop() {
		// Stops both list animations and disables pull-to-load while the activity is not visible.
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		this.listView.setPullLoadEnable(false);

		super.onStop();
	}

}
