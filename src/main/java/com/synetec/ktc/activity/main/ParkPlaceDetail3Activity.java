/*
 * Shows one parking lot's details from a serializable map extra and fetches the rest through the
 * app's message client. onDataRefresh picks request code 140016 or 140017 from the map's parkType
 * and adds areaCode, parkType and the app's start point. It sends the request via ClientHelper,
 * with ParkDetail3MessageListener given the reply. onCreate, onNewIntent and the refresh button
 * all run it. Navigation passes the device's point and the lot's lat/lon to the Baidu navigator,
 * and the route button forwards the whole map to RoutePlanActivity.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.BaiduNaviManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

public class ParkPlaceDetail3Activity extends BaseActivity {
	
	@ViewInject(R.id.iv_no_net) ImageView noNetImage;
	@ViewInject(R.id.sv_content) ScrollView contentScroll;
	@ViewInject(R.id.tv_title) TextView titleText;
	@ViewInject(R.id.tv_name) TextView nameText;
	@ViewInject(R.id.tv_distance) TextView distanceText;
	@ViewInject(R.id.tv_areaAddr) TextView areaAddrText;
	@ViewInject(R.id.tv_parkNow) TextView parkNowText;
	@ViewInject(R.id.tv_parkTotal) TextView parkTotalText;
	@ViewInject(R.id.tv_feeDescription) TextView feeDescriptionText;
	
	/**
	 * Set once in onCreate; parkType must be an Integer and lat/lon Doubles, since they are cast
	 * directly.
	 */
	HashMap<String, Object> parkInfoMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_place_detail3);
		ViewUtils.inject(hostActivity);

		titleText.setText("停车场详情");
		
		// Read without a null check, so a launch without the "map" extra fails in onDataRefresh
		// when parkType is read.
		parkInfoMap = (HashMap<String, Object>) this.getIntent().getSerializableExtra("map");
		
		onDataRefresh();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent's extras are ignored; the refresh reuses the map from the first onCreate.
		onDataRefresh();
		super.onNewIntent(intent);
	}


	@Override
	public final void onDataRefresh() {
		noNetImage.setVisibility(View.GONE);
		// The loading indicator is shown before the send and is not hidden anywhere in this class.
		showLoading();

		// 按停车场类型选择请求编号
		MessageOptions msgOptions = null;
		// The == comparison unboxes the value, so a missing parkType throws NullPointerException.
		// Type 1 uses 140016 and every other value uses 140017.
		if (((Integer) parkInfoMap.get("parkType")) == 1) {
			msgOptions = new MessageOptions(140016);
		} else {
			msgOptions = new MessageOptions(140017);
		}

		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("terminalType", "ADR");

		// Appending "" turns a missing areaCode into the string "null" rather than a null
		// parameter.
		requestParams.put("areaCode", parkInfoMap.get("areaCode") + "");
		requestParams.put("parkType", (Integer) parkInfoMap.get("parkType"));

		// The position comes from getStartPoint, while navigation below starts from getMyPoint.
		requestParams.put("lon", MainApplication.getInstance().getStartPoint().getLongitude());
		requestParams.put("lat", MainApplication.getInstance().getStartPoint().getLatitude());

		msgOptions.getData().setContent(requestParams);
		// A fresh listener holding this activity is attached to every send.
		msgOptions.setClientListener(new ParkDetail3MessageListener(this));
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
	
	
	/**
	 * 导航
	 */
	@OnClick(R.id.tv_daohang)
	public void tv_daohang(View view) {
		/*----------- 百度导航引擎 ------------*/
		if (parkInfoMap == null || parkInfoMap.get("lat") == null) {
			showToast(hostActivity, "请先选择目标停车场！", Toast.LENGTH_SHORT);
			return;
		}

		// The navigation start is the device's current point, with latitude as X and longitude as
		// Y, matching the end point's order.
		Double startPtX = MainApplication.getInstance().getMyPoint().getLatitude();
		Double startPtY = MainApplication.getInstance().getMyPoint().getLongitude();
		String startPtTitle = MainApplication.getInstance().getMyPoint().getAddress();
		
		// Only lat was null-checked above; a missing lon is passed on as null.
		Double endPtX = (Double) parkInfoMap.get("lat");
		Double endPtY = (Double) parkInfoMap.get("lon");
		String endPtTitle = (String) parkInfoMap.get("areaAddr");
		
		BaiduNaviManager.getInstance().launchNavigator(
				hostActivity,
				startPtX, startPtY,	startPtTitle,
				endPtX, endPtY,	endPtTitle,
				2,
				true,
				1,
				new ParkDetail3NavigationListener(this));
	}

	
	/**
	 * 路线
	 */
	@OnClick(R.id.tv_luxian)
	public void tv_luxian(View view) {
		 // The route screen first needs coordinates, then mounted external storage; either failure
		 // shows a toast and returns.
		 if (parkInfoMap == null || parkInfoMap.get("lat") == null) {
				showToast(hostActivity, "停车场坐标不正确，请先回首页重新刷新停车场列表！", Toast.LENGTH_SHORT);
				return;
			}

		    boolean sdCardExist = Environment.getExternalStorageState()   
		    .equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在  
		    if (!sdCardExist) {
		    	showToast(hostActivity, "没有检查到SD卡，不能查看路线！", Toast.LENGTH_SHORT);
		    	return;
		    }
		    
			// The whole extras map goes to RoutePlanActivity as "point".
			startActivity(new Intent(hostActivity, RoutePlanActivity.class).putExtra("point", parkInfoMap));
	}

}
