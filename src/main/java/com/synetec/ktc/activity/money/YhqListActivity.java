/*
 * Paged list of available coupons. onResume and the refresh icon reload page 1, and pulling up
 * loads the next page. Both requests use the same message code and differ only in page number and
 * listener. Item clicks and pull gestures are handled by separate listener classes holding this
 * activity, and the title-bar text opens the user's own coupons. onStop halts the list's refresh
 * and load-more indicators.
 */
package com.synetec.ktc.activity.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.adapter.CouponAdapter2;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

/**
 * 停车券列表
 */
public class YhqListActivity extends BaseActivity {

	@ViewInject(R.id.title_text)
	TextView titleView;

	@ViewInject(R.id.right_text)
	TextView myCouponText;

	@ViewInject(R.id.refresh)
	ImageView refreshView;

	@ViewInject(R.id.couponlistview)
	XListView couponListView;

	CouponAdapter2 couponAdapter;
	/**
	 * Pages start at 1. onDataRefresh resets to page 1, and loadMore advances the page before sending.
	 */
	int pageNum = 1;
	List<Map<String, Object>> couponList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yhq_list);

		ViewUtils.inject(hostActivity);

		titleView.setText("停车券");

		myCouponText.setVisibility(View.VISIBLE);
		myCouponText.setText("我的券");

		couponAdapter = new CouponAdapter2(hostActivity);
		couponListView.setAdapter(couponAdapter);

		// Pull-up loading is enabled here; pull-to-refresh is left to the list's default until
		// onStop turns it off.
		couponListView.setPullLoadEnable(true);
		couponListView.setOnItemClickListener(new CouponItemClickListener(this));

		couponListView.setXListViewListener(new CouponListListener(this));
	}

	@OnClick(R.id.back)
	public void back(View view) {
		finish();
	}

	@OnClick(R.id.right_text)
	public void right(View view) {
		Intent intent = new Intent(hostActivity, YhqMyListActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		// Reloads on every resume, so coming back from another screen resets the list to page 1.
		onDataRefresh();
		super.onResume();
	}

	@OnClick(R.id.refresh)
	public void refresh(View view) {
		onDataRefresh();
	}

	/**
	 * Example: after a refresh sets page 1, the first loadMore asks for page 2 and the next for
	 * page 3. The counter advances before the request is sent and is not rolled back here,
	 * whatever the reply.
	 */
	protected final void loadMore() {
		pageNum++;
		showLoading();

		MessageOptions opt = new MessageOptions(190004);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("terminalType", "ADR");
		parameters.put("pageNum", pageNum);
		opt.getData().setContent(parameters);
		opt.setClientListener(new CouponMoreCallback(this));
		ClientHelper.getInstance().send(opt);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onDataRefresh() {
		pageNum = 1;
		showLoading();
		// The refresh icon is hidden while the request is pending; this class does not show it
		// again.
		refreshView.setVisibility(View.GONE);

		MessageOptions opt = new MessageOptions(190004);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("terminalType", "ADR");
		parameters.put("pageNum", pageNum);
		opt.getData().setContent(parameters);
		opt.setClientListener(new CouponListCallback(this));
		ClientHelper.getInstance().send(opt);
	}

	/**
	 * Stops both spinners so the header and footer are not left animating, then turns off
	 * pull-to-refresh; nothing in this class turns it back on.
	 */
	@Override
	protected void onStop() {
		couponListView.stopRefresh();
		couponListView.stopLoadMore();
		couponListView.setPullRefreshEnable(false);
		super.onStop();
	}
}
