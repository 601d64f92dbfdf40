/*
 * Paged list of the user's own coupons, following the same page-1 refresh and pull-up load-more
 * scheme as the coupon list screen, with its own message code. Unlike that screen, it loads once
 * in onCreate rather than on every resume, and it has no title-bar link. Item clicks and pull
 * gestures go to listener classes holding this activity, and onStop halts the list indicators.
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
import com.synetec.ktc.adapter.MyCouponAdapter;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

/**
 * 我的优惠券列表
 */
public class YhqMyListActivity extends BaseActivity {

	@ViewInject(R.id.title_text)
	TextView titleView;

	@ViewInject(R.id.refresh)
	ImageView refreshView;

	@ViewInject(R.id.couponlistview)
	XListView couponListView;

	MyCouponAdapter myCouponAdapter;
	/**
	 * Holds the last page requested; onDataRefresh resets it to 1, and loadMore advances it before
	 * sending.
	 */
	int pageNum = 1;
	List<Map<String, Object>> couponList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yhq_my_list);

		ViewUtils.inject(hostActivity);

		titleView.setText("我的停车券");

		myCouponAdapter = new MyCouponAdapter(hostActivity);
		couponListView.setAdapter(myCouponAdapter);
		couponListView.setPullLoadEnable(true);
		couponListView.setOnItemClickListener(new MyCouponItemClickListener(this));

		couponListView.setXListViewListener(new MyCouponListListener(this));

		// Loaded only here and from the refresh icon, so returning to this screen keeps the list
		// as it was.
		onDataRefresh();
	}

	@OnClick(R.id.back)
	public void back(View view) {
		finish();
	}

	@OnClick(R.id.refresh)
	public void refresh(View view) {
		onDataRefresh();
	}

	/**
	 * Example: after a refresh at page 1, two load-more pulls request pages 2 and 3; the counter
	 * is advanced before sending and is not restored here if a reply fails.
	 */
	protected final void loadMore() {
		pageNum++;
		showLoading();

		MessageOptions opt = new MessageOptions(190006);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("terminalType", "ADR");
		parameters.put("pageNum", pageNum);
		opt.getData().setContent(parameters);
		opt.setClientListener(new MyCouponMoreCallback(this));
		ClientHelper.getInstance().send(opt);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onDataRefresh() {
		pageNum = 1;
		showLoading();
		// The refresh icon stays hidden after this call; this class does not show it again.
		refreshView.setVisibility(View.GONE);

		MessageOptions opt = new MessageOptions(190006);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("terminalType", "ADR");
		parameters.put("pageNum", pageNum);
		opt.getData().setContent(parameters);
		opt.setClientListener(new MyCouponListCallback(this));
		ClientHelper.getInstance().send(opt);
	}

	/**
	 * Stops the header and footer spinners and disables pull-to-refresh, which is not re-enabled
	 * in this class.
	 */
	@Override
	protected void onStop() {
		couponListView.stopRefresh();
		couponListView.stopLoadMore();
		couponListView.setPullRefreshEnable(false);
		super.onStop();
	}
}
