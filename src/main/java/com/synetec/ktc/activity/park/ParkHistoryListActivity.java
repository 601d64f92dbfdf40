/*
 * Lists the user's past parking records page by page in an XListView backed by ParkHistoryAdapter.
 * onDataRefresh always starts again from page 1, with ParkHistoryFirstPageListener handling the
 * reply; loadNextPage asks for the following page and hands the reply to
 * ParkHistoryLoadMoreListener. pageNum is the shared cursor between the two, so the listener
 * chosen must match the page requested. Tapping an item goes to ParkHistoryItemClickListener, pull
 * gestures go to ParkHistoryRefreshListener, and the first page is reloaded on create, on restart
 * and on the refresh button.
 */
package com.synetec.ktc.activity.park;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.adapter.ParkHistoryAdapter;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

public class ParkHistoryListActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	TextView titleView;
	@ViewInject(R.id.list_view)
	XListView listView;

	@ViewInject(R.id.iv_no_net)
	ImageView noNetImage;

	ParkHistoryAdapter adapter;
	// 停车历史清单
	List<Map<String, Object>> records;
	/**
	 * The last page requested; page numbering starts at 1.
	 */
	int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_park_history_list);
		ViewUtils.inject(hostActivity);
		// 设置标题
		titleView.setText("停车记录");
		adapter = new ParkHistoryAdapter(hostActivity);
		listView.setAdapter(adapter);
		// Only pull-down refresh is turned on here; pull-up loading stays off until something else
		// enables it.
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(new ParkHistoryItemClickListener(
				ParkHistoryListActivity.this));
		listView.setXListViewListener(new ParkHistoryRefreshListener(
				ParkHistoryListActivity.this));
		// The first load runs from onCreate; onRestart covers later returns, so a first launch
		// sends one request.
		onDataRefresh();
	}

	@OnClick(R.id.btn_back)
	public void back(View v) {
		finish();
	}

	@Override
	protected void onStop() {
		// Stops any running refresh or load-more indicator. Pull-up loading then stays off until
		// onRestart reloads page 1.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs only after onStop, which turned pull-up loading off, so the list restarts
		// from page 1.
		onDataRefresh();
	}

	@OnClick(R.id.btn_refresh)
	public void refresh(View v) {
		onDataRefresh();
	}

	@Override
	public final void onDataRefresh() {
		// Resetting to 1 before sending means a following loadNextPage asks for page 2.
		pageNum = 1;
		showLoading();
		noNetImage.setVisibility(View.GONE);
		MessageOptions options = new MessageOptions(140012);
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("terminalType", "ADR");
		data.put("pageNum", pageNum);
		options.getData().setContent(data);
		options.setClientListener(new ParkHistoryFirstPageListener(
				ParkHistoryListActivity.this));
		ClientHelper.getInstance().send(options);
	}

	/**
	 * 加载下一页
	 */
	protected final void loadNextPage() {
		// The counter is advanced before sending, e.g. 1 becomes 2 and page 2 is requested. It is
		// not rolled back here if the request fails.
		pageNum++;
		showLoading();
		MessageOptions options = new MessageOptions(140012);
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("terminalType", "ADR");
		data.put("pageNum", pageNum);
		options.getData().setContent(data);
		// The load-more listener is used instead of the first-page one, so its reply is handled
		// separately from a page 1 reload.
		options.setClientListener(new ParkHistoryLoadMoreListener(
				ParkHistoryListActivity.this));
		ClientHelper.getInstance().send(options);
	}

}
