/*
 * Lists promotions on two tabs of equal width: current ones (showType 0) and history (showType 1).
 * Each tab has its own XListView, adapter, data list and page counter. Both tabs send message
 * 190001 with adType 0. A refresh resets its tab's page to 1 and hides that tab's no-network
 * image, while load-more increments the page and leaves the image alone. Refreshes and load-mores
 * of each tab use four distinct callback classes, so the responses reach separate handlers.
 * Without a profile nothing is requested and LoginActivity is started instead.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.start.LoginActivity;
import com.synetec.ktc.adapter.ActivityAdapter;
import com.synetec.ktc.adapter.ActivityListAdapter;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

/**
 * 优惠活动
 */
public class ActivityListActivity extends BaseActivity {
	// 标题
	@ViewInject(R.id.tv_title)
	TextView titleText;

	// 导航
	@ViewInject(R.id.rg)
	RadioGroup radioGroup;
	// 当前活动
	@ViewInject(R.id.rb_1)
	RadioButton currentRadio;
	// 历史活动
	@ViewInject(R.id.rb_2)
	RadioButton historyRadio;

	// 当前活动layout
	@ViewInject(R.id.lay_1)
	LinearLayout currentLayout;

	// 无网络提示图片
	@ViewInject(R.id.iv_no_net1)
	ImageView noNetImage1;

	// 当前活动List
	@ViewInject(R.id.list_view1)
	XListView listView1;
	// List的adapter
	ActivityAdapter adapter1;
	// 数据列表
	List<Map<String, Object>> dataList1;

	// 历史活动layout
	@ViewInject(R.id.lay_2)
	LinearLayout historyLayout;
	// 无网络提示图片
	@ViewInject(R.id.iv_no_net2)
	ImageView noNetImage2;
	// 历史活动List
	@ViewInject(R.id.list_view2)
	XListView listView2;
	// List的adapter
	ActivityListAdapter adapter2;
	// 数据列表
	List<Map<String, Object>> dataList2;

	// 列表当前页码
	int pageNum1 = 1;
	/**
	 * Page counters for the current and history lists. After a refresh asks for page 1, the next
	 * two load-mores on that tab ask for pages 2 and 3.
	 */
	int pageNum2 = 1;

	@Override
	public final void onDataRefresh() {
		// Both lists reload only with a logged-in profile; otherwise login is started with request
		// code 1.
		if (MainApplication.getInstance().getProfile() == null) {
			startActivityForResult(new Intent(hostActivity, LoginActivity.class),
					1);
		} else {
			refreshCurrentList();
			refreshHistoryList();
		}
	}

	/**
	 * 返回
	 * */
	@OnClick(R.id.iv_back)
	public void back(View view) {
		// Result code 102 is set before finishing. AccountActivity starts this screen for result
		// and refreshes on any result.
		setResult(102);
		finish();
	}

	/**
	 * 刷新当前活动
	 * */
	@OnClick(R.id.iv_refresh1)
	public void refresh1(View view) {
		refreshCurrentList();
	}

	/**
	 * 刷新当前活动
	 * */
	public final void refreshCurrentList() {
		// Resetting the page before the request makes later load-more calls count on from page 1.
		pageNum1 = 1;
		// 显示loading
		showLoading();
		// 隐藏无网络图片
		noNetImage1.setVisibility(View.GONE);
		// 数据刷新
		MessageOptions m190001 = new MessageOptions(190001);
		HashMap param = new HashMap();
		param.put("terminalType", "ADR");
		param.put("pageNum", pageNum1);
		param.put("adType", 0);
		param.put("showType", 0);
		m190001.getData().setContent(param);
		m190001.setClientListener(new ActivityListLoadCallback(this));
		ClientHelper.getInstance().send(m190001);
	}

	/**
	 * 刷新当前活动中，加载更多
	 * */
	protected final void loadMoreCurrent() {
		// The page is increased before the request is built, so the first load-more after a
		// refresh asks for page 2. The no-network image is not touched here.
		pageNum1++;
		// 显示loading
		showLoading();
		// 数据刷新
		MessageOptions m190001 = new MessageOptions(190001);
		HashMap param = new HashMap();
		param.put("terminalType", "ADR");
		param.put("pageNum", pageNum1);
		param.put("adType", 0);
		param.put("showType", 0);
		m190001.getData().setContent(param);
		m190001.setClientListener(new ActivityListMoreCallback(this));
		ClientHelper.getInstance().send(m190001);
	}

	/**
	 * 刷新历史活动
	 * */
	@OnClick(R.id.iv_refresh2)
	public void refresh2(View view) {
		refreshHistoryList();
	}

	/**
	 * 刷新历史活动
	 * */
	public final void refreshHistoryList() {
		pageNum2 = 1;
		// 显示loading
		showLoading();
		// 隐藏无网络图片
		noNetImage2.setVisibility(View.GONE);
		// 数据刷新
		MessageOptions m190001 = new MessageOptions(190001);
		HashMap param = new HashMap();
		param.put("terminalType", "ADR");
		param.put("pageNum", pageNum2);
		param.put("adType", 0);
		// showType 1 selects the history list; every other parameter matches the current-list
		// request.
		param.put("showType", 1);
		m190001.getData().setContent(param);
		m190001.setClientListener(new SecondActivityListLoadCallback(
				this));
		ClientHelper.getInstance().send(m190001);
	}

	/**
	 * 刷新历史活动中，加载更多
	 * */
	protected final void loadMoreHistory() {
		pageNum2++;
		// 显示loading
		showLoading();
		// 数据刷新
		MessageOptions m190001 = new MessageOptions(190001);
		HashMap param = new HashMap();
		param.put("terminalType", "ADR");
		param.put("pageNum", pageNum2);
		param.put("adType", 0);
		param.put("showType", 1);
		m190001.getData().setContent(param);
		m190001.setClientListener(new SecondActivityListMoreCallback(this));
		ClientHelper.getInstance().send(m190001);
	}

	@Override
	public void onBackPressed() {
		// Routes the back key through back, so it returns the same result code 102 as the back
		// icon.
		back(null);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_list);
		ViewUtils.inject(hostActivity);
		titleText.setText("优惠活动");

		// 获取屏幕信息
		Display display = getWindowManager().getDefaultDisplay();
		// Each tab button gets half the display width by integer division; for example, 1080
		// pixels gives 540 each, and so does 1081.
		final int screenWidth = display.getWidth();
		// 当前活动
		currentRadio.setVisibility(View.VISIBLE);
		currentRadio.setWidth(screenWidth / 2);
		currentRadio.setText("当前活动");
		// 历史活动
		historyRadio.setVisibility(View.VISIBLE);
		historyRadio.setWidth(screenWidth / 2);
		historyRadio.setText("历史活动");
		// 导航切换
		radioGroup.setOnCheckedChangeListener(new TabCheckChangeListener(
				ActivityListActivity.this));

		// 当前活动List
		adapter1 = new ActivityAdapter(hostActivity);
		listView1.setAdapter(adapter1);
		listView1.setPullRefreshEnable(true);
		// The current list opens items with ActivityItemClickListener and pulls to refresh through
		// ListRefreshListener. The history list below uses ActivityItemOpenListener and
		// SecondListRefreshListener.
		listView1.setOnItemClickListener(new ActivityItemClickListener(
				ActivityListActivity.this));
		listView1.setXListViewListener(new ListRefreshListener(
				ActivityListActivity.this));

		// 历史活动List
		adapter2 = new ActivityListAdapter(hostActivity);
		listView2.setAdapter(adapter2);
		listView2.setPullRefreshEnable(true);
		listView2.setOnItemClickListener(new ActivityItemOpenListener(
				ActivityListActivity.this));
		listView2.setXListViewListener(new SecondListRefreshListener(
				ActivityListActivity.this));

		if (MainApplication.getInstance().getProfile() == null) {
			startActivityForResult(new Intent(hostActivity, LoginActivity.class),
					1);
		} else {
			// 数据刷新
			onDataRefresh();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// 刷新列表
		refreshHistoryList();
		// A new intent reloads only the history tab; the current tab keeps its data and page
		// number.
		super.onNewIntent(intent);
	}
}
