/*
 * Lists the parking coupons the user can choose for one parking, and it requests the first page
 * straight from onCreate. The filter values are read once from Intent extras and reused for every
 * request: the coupon code "cpCd", and "parkProfileId" and "parkingId", which both default to 0.
 * onDataRefresh resets to page 1 with one message type, while loadNextPage advances pageNum with
 * another. Each path hands its reply to its own callback. A clickable header view, item clicks and
 * the XListView refresh/load-more events are each handled by listeners given this activity.
 */
package com.synetec.ktc.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.adapter.CouponAdapter;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

public class YhqKeyongListActivity extends BaseActivity {
	@ViewInject(R.id.title)
	TextView titleView;
	@ViewInject(R.id.iv_refresh_listview)
	ImageView refreshButton;
	CouponAdapter couponAdapter;
	List<Map<String, Object>> couponList;
	@ViewInject(R.id.xlv_searchlist_list)
	XListView listView;
	/**
	 * pageNum is 1-based; onDataRefresh resets it to 1 and loadNextPage raises it before each
	 * request.
	 */
	int pageNum = 1;
	String cpCode = "";
	int parkProfileId, parkingId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audiolist_layout);
		ViewUtils.inject(hostActivity);
		this.titleView.setText("可选停车券");
		// cpCode becomes null if the "cpCd" extra is missing, and that null is then sent as the
		// "cpCd" parameter.
		cpCode = getIntent().getStringExtra("cpCd");
		parkProfileId = getIntent().getIntExtra("parkProfileId", 0);
		parkingId = getIntent().getIntExtra("parkingId", 0);
		this.couponAdapter = new CouponAdapter(this);
		this.listView.setAdapter(this.couponAdapter);
		View header = getLayoutInflater().inflate(R.layout.partview_pay_coupon_list_headerview, null);
		header.setOnClickListener(new CouponHeaderClickListener(this));
		// The header takes a list position, so positions seen by the item click listener are
		// shifted by it.
		listView.addHeaderView(header);
		// Load-more is turned on here, unlike the arrears list, so scrolling to the end can
		// trigger loadNextPage through the list listener.
		listView.setPullLoadEnable(true);
		this.listView.setOnItemClickListener(new CouponItemClickListener(this));
		this.listView.setXListViewListener(new CouponListViewListener(this));
		this.onDataRefresh();
	}

	@OnClick(R.id.buttonLeft)
	public void back(View v) {
		this.finish();
	}

	@OnClick(R.id.iv_refresh_listview)
	public void refresh(View v) {
		this.onDataRefresh();
	}

	/**
	 * Method description: 请求数据
	 */
	@Override
	public final void onDataRefresh() {
		this.pageNum = 1;
		this.showLoading();
		// The refresh button is hidden while a request is in flight; this method never shows it
		// again.
		refreshButton.setVisibility(View.GONE);
		MessageOptions op = new MessageOptions(190008);
		HashMap parameters = new HashMap();
		parameters.put("terminalType", "ADR");
		parameters.put("pageNum", Integer.valueOf(pageNum));
		parameters.put("parkProfileId", parkProfileId);
		parameters.put("cpCd", cpCode);
		parameters.put("parkingId", parkingId);
		op.getData().setContent(parameters);
		op.setClientListener(new CouponListCallback(this));
		ClientHelper.getInstance().send(op);
	}

	/**
	 * Method description: 加载下一页数据
	 * 
	 */
	protected final void loadNextPage() {
		this.pageNum += 1;
		this.showLoading();
		// Later pages use a different message type from the first-page request in onDataRefresh,
		// but send the same filter parameters.
		MessageOptions op = new MessageOptions(190006);
		HashMap parameters = new HashMap();
		parameters.put("terminalType", "ADR");
		parameters.put("pageNum", Integer.valueOf(pageNum));
		parameters.put("parkProfileId", parkProfileId);
		parameters.put("cpCd", cpCode);
		parameters.put("parkingId", parkingId);

		op.getData().setContent(parameters);
		op.setClientListener(new CouponNextPageCallback(this));
		ClientHelper.getInstance().send(op);
	}
	@Override
	protected void onStop() {
		// Stopping both indicators and disabling pull-to-refresh keeps the list from sitting in a
		// loading state while the screen is stopped.
		listView.stopRefresh(); 	// 停止刷新
		listView.stopLoadMore(); 	// 停止加载更多
		listView.setPullRefreshEnable(false);
		super.onStop();
	}
}
