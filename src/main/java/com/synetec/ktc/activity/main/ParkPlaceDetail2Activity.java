/*
 * Shows a roadside parking lot from a serializable map extra, then asks the server for more detail
 * by parkId. onCreate reads parkId, the free/charged flag and the distance from the map.
 * onDataRefresh then encrypts "park_id=<id>" with RsaCipher and sends an HTTP GET whose reply goes
 * to ParkDetail2ResponseCallback. The refresh button and onNewIntent rerun the same request.
 * Navigation hands the device's current point and the lot's lat/lon to the Baidu navigator, and
 * the route button opens RoutePlanActivity with the whole map.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.BaiduNaviManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.util.FormatUtil;
import com.synetec.ktc.widgets.crypto.Base64Codec;
import com.synetec.ktc.widgets.crypto.RsaCipher;
import com.synetec.ktc.widgets.crypto.RsaKeys;
import com.synetec.zycjcommon.AppConfig;
import com.synetec.zycjcommon.log.Logger2;

import java.security.PrivateKey;
import java.util.HashMap;

public class ParkPlaceDetail2Activity extends BaseActivity {
	
	@ViewInject(R.id.iv_no_net) ImageView noNetImage;
	@ViewInject(R.id.sv_content) ScrollView contentScroll;
	@ViewInject(R.id.tv_title) TextView titleText;
	@ViewInject(R.id.tv_name) TextView nameText;
	@ViewInject(R.id.tv_distance) TextView distanceText;
	@ViewInject(R.id.tv_areaAddr) TextView areaAddrText;
	@ViewInject(R.id.lay_parkNow) LinearLayout parkNowLayout;
	@ViewInject(R.id.tv_parkNow) TextView parkNowText;
	@ViewInject(R.id.tv_parkTotal) TextView parkTotalText;
	@ViewInject(R.id.tv_isFree) TextView isFreeText;
	@ViewInject(R.id.tv_businessTime) TextView businessTimeText;
	@ViewInject(R.id.tv_feeDescription) TextView feeDescriptionText;

	/**
	 * Extras map from the launching intent, read in onCreate and by both navigation handlers. Its
	 * values are cast directly, so parkId and isFree must be Strings and lat/lon Doubles.
	 */
	HashMap<String, Object> parkInfoMap;
	
	/**
	 * Stays -1 when the map has no usable parkId, and that value is then sent as "park_id=-1".
	 */
	int parkId = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate and used afterwards as the context for injection, toasts,
		// encryption and key loading.
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_place_detail2);
		// Binds the @ViewInject fields and @OnClick handlers; every view field is null before this
		// call.
		ViewUtils.inject(hostActivity);

		titleText.setText("路边停车场详情");
		
		parkInfoMap = (HashMap<String, Object>) this.getIntent().getSerializableExtra("map");
		
		// Only a non-null, non-empty value is parsed; a non-numeric string makes parseInt throw
		// NumberFormatException.
		if (parkInfoMap.get("parkId") != null && !((String)parkInfoMap.get("parkId")).equals("")) {
			parkId = Integer.parseInt(parkInfoMap.get("parkId") + "");
		}

		if (parkInfoMap.get("isFree") != null && !((String)parkInfoMap.get("isFree")).equals("")) {
			String isFree = (String)parkInfoMap.get("isFree");
			// An isFree of "1" labels the lot free and hides the business hours. Any other
			// non-empty value shows the charged-hours label, and a missing value leaves both views
			// as laid out.
			if (isFree.equals("1")) {
				isFreeText.setText("免费停车");
				businessTimeText.setVisibility(View.GONE);
			} else {
				isFreeText.setText("收费时间");
			}
		}

		distanceText.setText(" " + FormatUtil.formatDistance(parkInfoMap.get("distance")));
		
		onDataRefresh();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent is not read, so the refresh reuses parkInfoMap and parkId from the first
		// onCreate.
		onDataRefresh();
		super.onNewIntent(intent);
	}


	@Override
	public final void onDataRefresh() {
		noNetImage.setVisibility(View.GONE);

		// Plain query pair, e.g. parkId 12 gives "park_id=12"; it is replaced by its encrypted
		// form below.
		String encrypt = "park_id=" + parkId;
		try {
			encrypt = RsaCipher.encrypt(hostActivity, encrypt);
		} catch (Exception e1) {
			e1.printStackTrace();
			// On failure encrypt keeps the plain text, and that text is what the GET below
			// appends.
			showToast(hostActivity, "加密失败", Toast.LENGTH_LONG);
		}

		// 解密并打印请求参数
		try {
			// Maps '-', '_' and ',' back to '+', '/' and '=' so the Base64 decoder accepts the
			// string. The decrypted result is only logged, and the request below does not use it.
			byte[] enBytes = Base64Codec.decode(encrypt.replaceAll("-", "\\+")
				.replaceAll("_", "/").replaceAll(",", "="));
			PrivateKey privateKey = RsaKeys.loadPrivateKey(hostActivity);
			byte[] deBytes = RsaCipher.decrypt(enBytes, privateKey);
			Logger2.error("ParkPlaceDetail2", "2解密：" + new String(deBytes));
		} catch (Exception e1) {
			showToast(hostActivity, "2解密失败", Toast.LENGTH_LONG);
			e1.printStackTrace();
		}
		
		HttpUtils httpUtils = new HttpUtils();
		// A new HttpUtils is built on every refresh, so the expiry of 300 set here applies only to
		// this GET.
		httpUtils.configCurrentHttpCacheExpiry(300L);
		// The encrypted string is appended straight to parkDetailUrl; filling the views is left to
		// ParkDetail2ResponseCallback.
		httpUtils.send(HttpMethod.GET, AppConfig.parkDetailUrl + encrypt, null, new ParkDetail2ResponseCallback(this));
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

		// The start is the device's current point from MainApplication, with X as latitude and Y
		// as longitude, the same order used for the end point.
		Double startPtX = MainApplication.getInstance().getMyPoint().getLatitude();
		Double startPtY = MainApplication.getInstance().getMyPoint().getLongitude();
		String startPtTitle = MainApplication.getInstance().getMyPoint().getAddress();
		
		// The casts need lat and lon to be Doubles; only lat was checked for null above.
		Double endPtX = (Double) parkInfoMap.get("lat");
		Double endPtY = (Double) parkInfoMap.get("lon");
		String endPtTitle = (String) parkInfoMap.get("areaAddr");
		
		BaiduNaviManager.getInstance().launchNavigator(
				hostActivity,
				startPtX, startPtY,	startPtTitle,
				endPtX, endPtY, endPtTitle,
				2,
				true,
				1,
				new ParkDetail2NavigationListener(this));
	}

	
	/**
	 * 路线
	 */
	@OnClick(R.id.tv_luxian)
	public void tv_luxian(View view) {
		 // The route view needs the lot's coordinates first and then mounted external storage;
		 // either failure shows a toast and returns.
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
		    
			// The whole extras map is forwarded as the "point" extra.
			startActivity(new Intent(hostActivity, RoutePlanActivity.class).putExtra("point", parkInfoMap));
	}

}
