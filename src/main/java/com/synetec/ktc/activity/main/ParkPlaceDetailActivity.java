/*
 * Lists the rentable spaces of one parking area, named by the areaCode extra. The list supports
 * pull-to-refresh and sits under a header with two spinners that filter by rent period and space
 * type. onDataRefresh resets to page 1 and sends request 140002 with the filters and start point,
 * and ParkDetailAreaMessageListener handles the reply. loadNextPage sends the following page of
 * the same request to ParkDetailListMessageListener. Both requests read the areaCode, pageNum,
 * rentTimeType and parkingTypeCd fields.
 */
package com.synetec.ktc.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.adapter.GarageListAdapter;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.log.Logger2;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

public class ParkPlaceDetailActivity extends BaseActivity {
	@ViewInject(R.id.tv_title) TextView titleText;
	@ViewInject(R.id.iv_top) ImageView topImage;
	@ViewInject(R.id.tv_areaName) TextView areaNameText;
	@ViewInject(R.id.tv_address) TextView addressText;
	@ViewInject(R.id.tv_totalParkingNumber) TextView totalParkingText;
	@ViewInject(R.id.tv_freeParkingNumber) TextView freeParkingText;
	@ViewInject(R.id.tv_distance) TextView distanceText;
	@ViewInject(R.id.sp_rentTimeType) Spinner rentTimeSpinner;
	@ViewInject(R.id.sp_parkingTypeCd) Spinner parkingTypeSpinner;
	@ViewInject(R.id.iv_no_net) ImageView noNetImage;
	@ViewInject(R.id.list_view) XListView listView;
	
	View headerView;
	
	List<Map<String, Object>> parkList;
	GarageListAdapter parkAdapter;

	HashMap<String, Object> requestParams;
	BitmapUtils bitmapUtils;

	boolean hasMore = false;
	/**
	 * Filter state sent with every page, starting at 0 and "all". The field is package-private, so
	 * the same-package listeners built with this activity can reach it.
	 */
	int rentTimeType = 0;
	boolean loading = false;
	String parkingTypeCd = "all";
	String areaCode = "";
	/**
	 * One-based page index; onDataRefresh resets it to 1 and loadNextPage advances it before each
	 * send.
	 */
	int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate and then used as the context for injection, adapters,
		// bitmap loading and listeners.
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_place_detail);
		ViewUtils.inject(hostActivity);

		titleText.setText("停车场详情");

		// Inflated without a parent and injected on its own, so annotated fields whose views live
		// in this header layout are bound too.
		headerView = getLayoutInflater().inflate(R.layout.activity_park_place_detail_top, null);
		ViewUtils.inject(hostActivity, headerView);

		// Null if the extra is absent, and it is then put into every request unchanged.
		areaCode = getIntent().getStringExtra("areaCode");
		
		bitmapUtils = new BitmapUtils(hostActivity);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		
		// 顶部图片的下边距按屏幕宽度的 5/14 设置
		WindowManager manager = (WindowManager) hostActivity.getSystemService(Context.WINDOW_SERVICE); 
		Logger2.error("ParkPlaceDetailActivity", "width：" + manager.getDefaultDisplay().getWidth() + "--height:" + manager.getDefaultDisplay().getWidth() * 5 / 14);
		// Bottom padding is width*5/14 in integer math, e.g. a 1080-pixel-wide display gives
		// 5400/14 = 385.
		topImage.setPadding(0, 0, 0, manager.getDefaultDisplay().getWidth() * 5 / 14);

		// Display labels only, with position 0 as the no-limit choice; reacting to a selection is
		// left to ParkDetailSortListener.
		String[] rentTimeArr = {"不限出租时段", "可白天停车", "可夜间停车"};
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String> (hostActivity, android.R.layout.simple_spinner_item, rentTimeArr);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rentTimeSpinner.setAdapter(spinnerAdapter);
		rentTimeSpinner.setOnItemSelectedListener(new ParkDetailSortListener(this));
		
		// Four labels, again with no limit at position 0; selections are handled by
		// ParkDetailTypeListener.
		String[] ParkingTypeArr = {"不限车位类型", "地面车位", "地下车位", "机械车位"};
		ArrayAdapter<String> parkingTypeSpinnerAdapter = new ArrayAdapter<String> (hostActivity, android.R.layout.simple_spinner_item, ParkingTypeArr);
		parkingTypeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		parkingTypeSpinner.setAdapter(parkingTypeSpinnerAdapter);
		parkingTypeSpinner.setOnItemSelectedListener(new ParkDetailTypeListener(this));
		
		

		parkAdapter = new GarageListAdapter(hostActivity);

		// The header goes in before setAdapter, so it sits above the adapter's rows.
		listView.addHeaderView(headerView);
		listView.setAdapter(parkAdapter);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(new ParkDetailReserveItemClickListener(this));
		// Refresh and load events from XListView go to ParkDetailRefreshListener, which is built
		// with this activity.
		listView.setXListViewListener(new ParkDetailRefreshListener(this));
		
		Logger2.error("sp_parkingTypeCd", "1=========sp_parkingTypeCd");
		onDataRefresh();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent is not read; the refresh keeps the areaCode from the first launch.
		onDataRefresh();
		super.onNewIntent(intent);
	}
	
	
	/**
	 * 刷新停车场详细信息
	 */
	@Override
	public final void onDataRefresh() {
		// Returning to the first page before the request is built keeps a refresh from continuing
		// a later page.
		pageNum = 1;
		noNetImage.setVisibility(View.GONE);
		showLoading();

		MessageOptions msgOptions = new MessageOptions(140002);

		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("terminalType", "ADR");

		requestParams.put("areaCode", areaCode);
		requestParams.put("pageNum", pageNum);
		
		requestParams.put("rentTimeType", rentTimeType);
		requestParams.put("parkingTypeCd", parkingTypeCd);

		// Only the first-page request carries the start point's lon/lat.
		requestParams.put("lon", MainApplication.getInstance().getStartPoint().getLongitude());
		requestParams.put("lat", MainApplication.getInstance().getStartPoint().getLatitude());

		msgOptions.getData().setContent(requestParams);
		msgOptions.setClientListener(new ParkDetailAreaMessageListener(this));
		ClientHelper.getInstance().send(msgOptions);
	}
	
	
	@OnClick(R.id.back)
	public void back(View view) {
		finish();
	}


	/**
	 * 刷新
	 */
	@OnClick(R.id.refresh)
	public void refresh(View view) {
		onDataRefresh();
	}


	protected final void loadNextPage(){
		// Incremented before the send, e.g. right after a refresh pageNum 1 becomes 2. The field
		// is not restored here if the request fails.
		pageNum++;
		showLoading();

		MessageOptions msgOptions = new MessageOptions(140002);

		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("terminalType", "ADR");
		
		requestParams.put("areaCode", areaCode);
		requestParams.put("pageNum", pageNum);
		
		// Same filters as the first page but without lon/lat, and the reply goes to
		// ParkDetailListMessageListener instead of the area listener.
		requestParams.put("rentTimeType", rentTimeType);
		requestParams.put("parkingTypeCd", parkingTypeCd);
		
		msgOptions.getData().setContent(requestParams);
		msgOptions.setClientListener(new ParkDetailListMessageListener(this));
		ClientHelper.getInstance().send(msgOptions);
	}
}
