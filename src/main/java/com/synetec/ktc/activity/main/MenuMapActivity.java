/*
 * Shows nearby parking on a Baidu map, with a sliding side menu, a swipeable gallery of park
 * details and rotating ads. onCreate injects the views, sizes and hides the left menu, requests
 * the ad list, then initMap starts the location client and the marker and map-move listeners.
 * requestNearbyParks asks for parks over the socket client and over HTTP, and
 * refreshParksOnMapMove clears the map and starts a new MergeParksTask. addParkMarkers draws
 * parkList onto the map, and selectMarker keeps the highlighted marker, the gallery position and
 * selectedParkMap in step. The static helpers take the activity as a parameter so that the
 * listener, task and runnable classes built with this can drive it.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.nplatform.comapi.map.MapViewListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.money.ActivityDetailActivity;
import com.synetec.ktc.activity.money.ActivityListActivity;
import com.synetec.ktc.activity.start.LoginActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.vo.ParkVo;
import com.synetec.ktc.vo.PointVo;
import com.synetec.ktc.vo.Profile;
import com.synetec.ktc.widgets.SlidingMenu;
import com.synetec.ktc.widgets.adGallery.AdGallery;
import com.synetec.ktc.widgets.adGallery.AdGalleryHelper;
import com.synetec.ktc.widgets.adGallery.MarkerDetailGallery;
import com.synetec.ktc.widgets.crypto.RsaCipher;
import com.synetec.zycjcommon.AppConfig;
import com.synetec.zycjcommon.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

public class MenuMapActivity extends BaseActivity {
	/**
	 * Margin step handed to SlideMarginTask: a positive value is used when the menu is closed and
	 * a negative one when it is open.
	 */
	static int menuSlideDistance = 100;

	@ViewInject(R.id.bmapView)
	MapView mapView;

	@ViewInject(R.id.iv_zoom_smal)
	ImageView zoomSmallButton;
	@ViewInject(R.id.iv_zoom_big)
	ImageView zoomBigButton;

	@ViewInject(R.id.iv)
	ImageView adImageView;
	@ViewInject(R.id.iv_activity)
	ImageView activityImageView;


	/**
	 * Null until the first requestNearbyParks call that finds a start point; after that, later
	 * calls save their coordinates as the new start point.
	 */
	HashMap<String, Object> currentLocationMap;// 当前位置
	HashMap<String, Object> selectedParkMap;

	HashMap<String, Object> detailMap;

	DataMessage dataMessage;

	List<Map<String, Object>> parkList;
	List<Map<String, Object>> pointList;
	List<Map<String, Object>> tempList;

	@ViewInject(R.id.leftView)
	LinearLayout leftMenuView;// 主页菜单
	@ViewInject(R.id.rightView)
	LinearLayout rightMenuView;

	LayoutInflater inflater;

	@ViewInject(R.id.sm)
	SlidingMenu slidingMenu;

	LocationClient locationClient;

	MergeParksTask queryTask;

	@ViewInject(R.id.mdg)
	MarkerDetailGallery markerDetailGallery;

	// 地图上停车场集合
	List<Marker> markers;
	/**
	 * The marker currently drawn with the selected icon; selectMarker resets it to the plain icon
	 * before highlighting another one.
	 */
	Marker selectedMarker;

	@ViewInject(R.id.tv_level)
	TextView levelText;
	@ViewInject(R.id.tv_username)
	TextView usernameText;

	@ViewInject(R.id.rel_my)
	LinearLayout myLayout;

	@ViewInject(R.id.item_park)
	RelativeLayout parkItem;

	@ViewInject(R.id.item_rental)
	RelativeLayout rentalItem;

	@ViewInject(R.id.item_money)
	RelativeLayout moneyItem;

	@ViewInject(R.id.item_message)
	LinearLayout messageItem;

	@ViewInject(R.id.item_setting)
	LinearLayout settingItem;

	@ViewInject(R.id.iv_menu)
	ImageView menuIcon;

	@ViewInject(R.id.ad_container)
	RelativeLayout adContainer;

	BaiduMap baiduMap;

	private long lastBackPressTime;

	private AdGallery adGallery;
	Map<String, Object>[] adItems;
	private AdGalleryHelper adGalleryAdapter;

	@ViewInject(R.id.tv_login)
	TextView loginText;


	public MapViewListener mapViewListener = null;
	boolean hasDetailSize = false;
	private boolean exitPressed = false;
	/**
	 * Set false by requestNearbyParks; refreshParksOnMapMove only reloads when it is already true,
	 * so the first map change after a request is ignored.
	 */
	boolean locationPending = false;
	/**
	 * Set to 1 when a park request is attempted before any start point is known.
	 */
	int locationErrorState = 0;
	int pageIndex = 0;

	int selectedIndex = 0;
	/**
	 * Index into parkList of the marker last shown as selected, so selectMarker can restore that
	 * park's plain icon.
	 */
	int lastSelectedIndex = 0;// 上一个被打开的详情页面的索引

	private Handler handler = new Handler();
	/**
	 * Posted by showAdGallery with an 8 second delay.
	 */
	private Runnable hideAdTask = new HideViewRunnable(this);

	private BitmapDescriptor createMarkerIcon(boolean isSelected,
			HashMap<String, Object> park) {
		// Each call inflates a fresh TextView with no parent, so it needs inflater set in
		// onCreate, and turns it into a bitmap for one marker.
		TextView textView = (TextView) inflater.inflate(R.layout.marke_view,
				null);
		// Only the presence of the isLubian key is checked, not its value. This test must stay
		// first because roadside maps from PointListActivity.toParkMap carry no parkType or isReserve. Other
		// parks need an Integer parkType, and when parkType is 1 also a Boolean isReserve, or the
		// casts fail. Each branch has an "_1" drawable for the selected state.
		if (park.containsKey("isLubian")) {
			if (isSelected) {
				textView.setBackgroundResource(R.drawable.geo2_1);
			} else {
				textView.setBackgroundResource(R.drawable.geo2);
			}
		} else if (((Integer) park.get("parkType")).intValue() == 1) {
			if (((Boolean) park.get("isReserve")).booleanValue()) {
				if (isSelected) {
					textView.setBackgroundResource(R.drawable.geo1_1);
				} else {
					textView.setBackgroundResource(R.drawable.geo1);
				}
			} else {
				if (isSelected) {
					textView.setBackgroundResource(R.drawable.geo0_1);
				} else {
					textView.setBackgroundResource(R.drawable.geo0);
				}
			}
		} else {
			if (isSelected) {
				textView.setBackgroundResource(R.drawable.geo3_1);
			} else {
				textView.setBackgroundResource(R.drawable.geo3);
			}
		}
		return BitmapDescriptorFactory.fromView(textView);
	}

	/**
	 * 将路边停车场转换为地图数据
	 */
	static HashMap toRoadsideParkMap(ParkVo vo) {
		// Builds a map with the keys that createMarkerIcon, openSelectedPark and addParkMarkers
		// read; areaAddr also gets the park name, since ParkVo supplies no address here.
		HashMap map = new HashMap();
		map.put("areaName", vo.getParkName());
		map.put("areaAddr", vo.getParkName());
		map.put("freeParkingNumber", vo.getParkNow());
		map.put("totalParkingNumber", vo.getParkTotal());
		// Double.parseDouble throws on a null or non-numeric string, so the latitude, longitude
		// and distance strings must be numeric.
		map.put("lat", Double.parseDouble(vo.getLatitude()));
		map.put("lon", Double.parseDouble(vo.getLongitude()));
		map.put("distance", Double.parseDouble(vo.getDistance()));
		// Only the presence of this key marks a roadside park, and marker icons and detail screens
		// branch on it.
		map.put("isLubian", true);
		map.put("isFree", vo.getIsFree());
		map.put("parkId", vo.getParkId());
		return map;
	}

	static void resumeAdPlayback(MenuMapActivity activity) {
		activity.updateAdPlayback(true);
	}

	/**
	 * 选中地图上的停车场图标
	 */
	static void selectMarker(MenuMapActivity activity, Marker marker) {
		// Picks a gallery position near the middle of the int range that is a multiple of the list
		// size, plus selectedIndex, so position modulo size equals selectedIndex. Example: with 3
		// parks and selectedIndex 1, 2147483647/3/2*3 = 1073741823 and the position is 1073741824.
		// parkList must not be empty, because its size is a divisor.
		activity.markerDetailGallery.setSelection(Integer.MAX_VALUE
				/ activity.parkList.size() / 2 * activity.parkList.size()
				+ activity.selectedIndex);
		marker.getZIndex();
		activity.selectedParkMap = (HashMap) activity.parkList
				.get(activity.selectedIndex);
		// Before the first selection there is no previous marker to restore; otherwise its icon is
		// rebuilt from the park at lastSelectedIndex and its z-index drops back to 9.
		if (activity.selectedMarker != null) {
			activity.selectedMarker.setZIndex(9);
			Marker previousMarker = activity.selectedMarker;
			HashMap<String, Object> previousPark = (HashMap) activity.parkList
					.get(activity.lastSelectedIndex);
			String str = (activity.lastSelectedIndex + 1) + "";
			previousMarker.setIcon(activity.createMarkerIcon(false,
					previousPark));
		}
		activity.selectedMarker = marker;
		HashMap<String, Object> park = activity.selectedParkMap;
		String str = (activity.selectedIndex + 1) + "";
		marker.setIcon(activity.createMarkerIcon(true, park));
		// A z-index of 10 draws the selected marker above the others, which stay at 9.
		marker.setZIndex(10);
		activity.selectedMarker = marker;
		activity.lastSelectedIndex = activity.selectedIndex;
	}

	final void updateAdPlayback(boolean enable) {
		if ((adGallery != null) && (this.adItems != null)) {
			// Auto-play needs all three conditions: enabled by the caller, at least two ads to
			// cycle, and the sliding menu open. In every other case it is switched off.
			if ((enable) && (this.adItems.length > 1) && (slidingMenu.isOpen())) {
				this.adGallery.setAutoPlay(true);
			} else {
				this.adGallery.setAutoPlay(false);
			}
		}
	}

	/**
	 * 地图移动后重新加载停车场，请求后的第一次变化不处理
	 */
	static void refreshParksOnMapMove(MenuMapActivity activity) {
		Logger2.error("=======", "================1");
		if (!activity.locationPending) {
			activity.locationPending = true;
			Logger2.error("=======", "================2");
		} else {
			Logger2.error("=======", "================3 clear");
			// The baiduMap check lets calls arriving after onDestroy, which nulls the map, do
			// nothing.
			if (activity.baiduMap != null) {
				activity.baiduMap.clear();
				// Resets the list, page and selection indices, and empties the gallery before the
				// new task fills them, so stale indices never point into the old list.
				activity.parkList = new ArrayList<Map<String, Object>>();
				activity.lastSelectedIndex = 0;
				activity.pageIndex = 0;
				activity.selectedIndex = 0;
				activity.markerDetailGallery.setAds(activity.parkList);
				activity.queryTask = new MergeParksTask(activity);
				activity.queryTask.execute(new Void[0]);
			}
		}
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		baiduMap = mapView.getMap();
		// Centres the map on the application's stored point first, then animates to zoom level 15.
		MapStatusUpdate localMapStatusUpdate1 = MapStatusUpdateFactory
				.newLatLng(new LatLng(MainApplication.getInstance()
						.getMyPoint().getLatitude(), MainApplication
						.getInstance().getMyPoint().getLongitude()));
		this.baiduMap.setMapStatus(localMapStatusUpdate1);
		MapStatusUpdate localMapStatusUpdate2 = MapStatusUpdateFactory
				.zoomTo(15.0F);
		this.baiduMap.animateMapStatus(localMapStatusUpdate2);
		// Hides the map's built-in ZoomControls, since the activity has its own zoom buttons; the
		// loop stops at the first match.
		for (int i = 0; i < mapView.getChildCount(); i++) {
			View v = mapView.getChildAt(i);
			if (v instanceof ZoomControls) {
				v.setVisibility(View.GONE);
				break;
			}
		}
		this.baiduMap.setMyLocationEnabled(true);
		this.locationClient = new LocationClient(hostActivity);
		this.locationClient.registerLocationListener(new LocationReceiver(this));
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll asks the location client for Baidu latitude and longitude, the same coordinate
		// system the map uses.
		option.setCoorType("bd09ll");
		this.locationClient.setLocOption(option);
		this.locationClient.start();
		this.baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
		this.baiduMap
				.setOnMapStatusChangeListener(new MapStatusChangeListener(this));
	}

	final void showAdGallery() {
		this.activityImageView.setVisibility(View.VISIBLE);
		// Removing the pending task first means repeated taps restart the 8 second timer instead
		// of stacking several hide tasks.
		this.handler.removeCallbacks(hideAdTask);
		this.handler.postDelayed(this.hideAdTask, 8000L);
	}

	@Override
	public final void onDataRefresh() {
	}

	public final void requestNearbyParks(double longitude, double latitude) {
		// Re-arms refreshParksOnMapMove so that the map movement caused by this request does not
		// trigger a reload.
		locationPending = false;
		if (currentLocationMap == null) {
			// Without a saved location the request is abandoned with a toast, and
			// locationErrorState records why.
			if (MainApplication.getInstance().getStartPoint() == null) {
				showToast(hostActivity, "还没获取到你当前位置，请稍后", Toast.LENGTH_LONG);
				locationErrorState = 1;
				return;
			}
			currentLocationMap = new HashMap<String, Object>();
			PointVo point = MainApplication.getInstance().getStartPoint();
			currentLocationMap.put("lon", point.getLongitude());
			currentLocationMap.put("lat", point.getLatitude());
			currentLocationMap.put("areaAddr", point.getAddress());
		} else {
			// Note the argument order: PointVo takes longitude before latitude, as this method
			// does.
			MainApplication
					.getInstance()
					.setStartPoint(
							new PointVo(longitude, latitude, "", "", 0));
		}
		// First channel: socket message 140001 with the coordinates and parkType 0. Its reply goes
		// to ParkDataNetworkCallback.
		MessageOptions options = new MessageOptions(140001);
		HashMap content = new HashMap();
		content.put("terminalType", "ADR");
		content.put("lon", longitude);
		content.put("lat", latitude);
		content.put("parkType", 0);
		options.getData().setContent(content);
		options.setClientListener(new ParkDataNetworkCallback(this));
		ClientHelper.getInstance().send(options);
		// Second channel: an HTTP query with a 1000 distance, type 1 and page 1, encrypted with
		// RsaCipher before being appended to AppConfig.parkListUrl. Its reply goes to
		// ParkListRequestCallback.
		String param = "distance=1000&is_free=3&latitude="
				+ latitude
				+ "&longitude="
				+ longitude
				+ "&type=1"
				+ "&page_no=1";
		try {
			param = RsaCipher.encrypt(hostActivity, param);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(hostActivity, "加密失败", Toast.LENGTH_LONG);
		}
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(300L);
		http.send(HttpMethod.GET, AppConfig.parkListUrl + param, null,
				new ParkListRequestCallback(this));
		Logger2.error("=======", "================0");
	}

	@OnClick(R.id.iv_location)
	public void dingwei(View view) {
		this.locationClient.requestLocation();
		showToast(hostActivity, "开始定位！", Toast.LENGTH_SHORT);
	}

	@OnClick(R.id.iv)
	public void iv(View view) {
		// With no ads loaded, the tap is ignored.
		if ((this.adItems == null) || (this.adItems.length <= 0)) {
			return;
		}
		showAdGallery();
	}

	@OnClick(R.id.iv_activity)
	public void iv_activity(View view) {
		openActivityList();
	}

	@OnClick(R.id.iv_zoom_big)
	public void iv_zoom_big(View view) {
		// The first zoomIn always runs. A second one runs only if the level is then at most 18, so
		// from 15 the level goes to 17. Once a step passes 18 the zoom-in button is disabled and a
		// toast is shown.
		this.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
		if (this.baiduMap.getMapStatus().zoom <= 18.0F) {
			this.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
			zoomSmallButton.setEnabled(true);
		}else{
			zoomBigButton.setEnabled(false);
			showToast(hostActivity, "已经放至最大！", Toast.LENGTH_SHORT);
		}
	}

	@OnClick(R.id.iv_zoom_smal)
	public void iv_zoom_smal(View view) {
		// Mirror of zoom-in. The first zoomOut always runs, and a second runs while the level
		// stays above 4. Otherwise the zoom-out button is disabled.
		this.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
		if (this.baiduMap.getMapStatus().zoom > 4.0F) {
			this.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
			zoomBigButton.setEnabled(true);
		}else{
			zoomSmallButton.setEnabled(false);
			showToast(hostActivity, "已经缩至最小！", Toast.LENGTH_SHORT);
		}
		
	}

	/**
	 * 打开当前选择的停车场
	 */
	protected final void openSelectedPark() {
		// A park map without lat is treated as no selection.
		if ((this.selectedParkMap == null)
				|| (this.selectedParkMap.get("lat") == null)) {
			showToast(this.hostActivity, "请先选择目标停车场！", Toast.LENGTH_SHORT);
			return;
		}
		// Chooses the detail screen with the same rules as createMarkerIcon. Roadside parks and
		// parks that are not reservable get the whole map. Reservable parks of type 1 get only
		// their areaCode. The casts need an Integer parkType, and a Boolean isReserve when
		// parkType is 1.
		if (this.selectedParkMap.containsKey("isLubian")) {
			this.hostActivity.startActivity(new Intent(this.hostActivity,
					ParkPlaceDetail2Activity.class).putExtra("map",
					this.selectedParkMap));
		} else if (((Integer) this.selectedParkMap.get("parkType")).intValue() == 1) {
			if (((Boolean) this.selectedParkMap.get("isReserve"))
					.booleanValue()) {
				this.hostActivity.startActivity(new Intent(this.hostActivity,
						ParkPlaceDetailActivity.class).putExtra("areaCode",
						(String) this.selectedParkMap.get("areaCode")));
			} else {
				startActivity(new Intent(this.hostActivity,
						ParkPlaceDetail3Activity.class).putExtra("map",
						this.selectedParkMap));
			}
		} else {
			startActivity(new Intent(this.hostActivity,
					ParkPlaceDetail3Activity.class).putExtra("map",
					this.selectedParkMap));
		}
	}

	/**
	 * 添加停车场定位图标
	 */
	public final void addParkMarkers() {
		Map<String, Integer> currentData = new HashMap();
		// Rebuilds the marker list from parkList, where each entry needs Double lat and lon
		// values.
		this.markers = new ArrayList();
		for (int i = 0; i < parkList.size(); i++) {
			HashMap park = (HashMap) parkList.get(i);
			LatLng latLng = new LatLng(
					(Double) park.get("lat"),
					(Double) park.get("lon"));
			Bundle bundle = new Bundle();
			// The Bundle stores the marker's index into parkList, linking a marker back to its
			// park and gallery page.
			bundle.putInt("id", i);
			Marker marker;
			// The first park starts out selected: it gets the selected icon and becomes
			// selectedMarker and selectedParkMap. lastSelectedIndex is reset so the next
			// selectMarker restores its plain icon.
			if (i == 0) {
				BitmapDescriptor icon = createMarkerIcon(true,
						park);
				MarkerOptions markerOptions = new MarkerOptions()
						.position(latLng).icon(icon)
						.extraInfo(bundle).zIndex(9).draggable(true);
				marker = (Marker) this.baiduMap
						.addOverlay(markerOptions);
				this.selectedMarker = marker;
				this.selectedParkMap = park;
				this.lastSelectedIndex = 0;
			} else {
				BitmapDescriptor icon = createMarkerIcon(
						false, park);
				MarkerOptions markerOptions = new MarkerOptions()
						.position(latLng).icon(icon)
						.extraInfo(bundle).zIndex(9).draggable(true);
				marker = (Marker) this.baiduMap
						.addOverlay(markerOptions);
			}
			this.markers.add(marker);
		}
	}

	public final void initAdGallery() {
		// adItems must be set before this is called. The helper's root view is added to
		// adContainer, and gallery clicks go to GalleryRefreshListener.
		this.adGalleryAdapter = new AdGalleryHelper(this.hostActivity,
				this.adItems);
		this.adContainer.addView(this.adGalleryAdapter.getRootView());
		this.adGallery = this.adGalleryAdapter.getGallery();
		this.adGallery.setOnAdClickListener(new GalleryRefreshListener(this));
		updateAdPlayback(true);
	}

	@OnClick(R.id.iv_pointList)
	public void list(View view) {
		// The point list is wrapped in a HashMap under "list1" so it travels as one Intent extra.
		HashMap map = new HashMap();
		map.put("list1", this.pointList);
		startActivity(new Intent(hostActivity, PointListActivity.class)
				.putExtra("list", map));
	}

	@OnClick(R.id.tv_login)
	public void login(View view) {
		startActivity(new Intent(hostActivity, LoginActivity.class));
	}

	protected final void openActivityList() {
		// Several ads open the activity list, and exactly one opens its detail using its adImg as
		// text. With null or empty adItems nothing happens.
		if ((this.adItems != null) && (this.adItems.length > 1)) {
			startActivity(new Intent(this.hostActivity,
					ActivityListActivity.class));
		} else if ((this.adItems != null) && (this.adItems.length == 1)) {
			startActivity(new Intent(this.hostActivity,
					ActivityDetailActivity.class).putExtra("adImg",
					this.adItems[0].get("adImg") + ""));
		}
	}

	@OnClick(R.id.iv_menu)
	public void menu(View view) {
		// Closes the menu when it is open, opens it otherwise.
		if (slidingMenu.isOpen()) {
			new SlideMarginTask(this).execute(new Integer[] { Integer
					.valueOf(-menuSlideDistance) });
		} else {
			new SlideMarginTask(this).execute(new Integer[] { Integer
					.valueOf(menuSlideDistance) });
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger2.error("MenuMapActvity", "onActivityResult>>resultCode"
				+ resultCode);
		// Only result code 1 carrying a pointInfo map moves the map. Its lat and lon must be
		// Doubles, and the map animates to them at the current zoom.
		if ((resultCode == 1) && (data.getSerializableExtra("pointInfo") != null)) {
			HashMap pointInfo = (HashMap) data.getSerializableExtra("pointInfo");
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLng(new LatLng((Double) pointInfo
							.get("lat"), (Double) pointInfo
							.get("lon")));
			this.baiduMap.animateMapStatus(mapStatusUpdate);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so hostActivity already refers to this activity during
		// the rest of setup.
		this.hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_map);
		this.inflater = getLayoutInflater();
		ViewUtils.inject(this.hostActivity);
		this.slidingMenu.setActivity(this.hostActivity);
		this.slidingMenu.setLeftView(this.leftMenuView);
		this.slidingMenu.setRightView(this.rightMenuView);
		// The menu takes five sixths of the screen width. For example, a 1080 pixel screen gives
		// 900, and a left margin of -900 starts it fully off screen.
		this.slidingMenu.menuWidth = (5 * getWindowManager().getDefaultDisplay().getWidth() / 6);
		this.slidingMenu.menuParams = ((LinearLayout.LayoutParams) leftMenuView.getLayoutParams());
		this.slidingMenu.menuParams.width = this.slidingMenu.menuWidth;
		this.slidingMenu.setScrollListener(new ScrollActionListener(this));
		this.slidingMenu.menuParams.leftMargin = (-this.slidingMenu.menuWidth);
		this.leftMenuView.setLayoutParams(this.slidingMenu.menuParams);
		this.myLayout.setOnTouchListener(new OpenPersonalTouchListener(this));
		this.parkItem.setOnTouchListener(new OpenMyParkTouchListener(this));
		this.rentalItem.setOnTouchListener(new RentalListTouchListener(this));
		this.moneyItem.setOnTouchListener(new AccountTouchListener(this));
		this.messageItem.setOnTouchListener(new SmsListTouchListener(this));
		this.settingItem.setOnTouchListener(new SettingTouchListener(this));
		// Requests page 1 of the ad list with message 190001. The reply goes to
		// ParkListNetworkCallback.
		MessageOptions messageOptions = new MessageOptions(190001);
		HashMap content = new HashMap();
		content.put("terminalType", "ADR");
		content.put("pageNum", 1);
		content.put("adType", 0);
		content.put("showType", 0);
		messageOptions.getData().setContent(content);
		messageOptions.setClientListener(new ParkListNetworkCallback(this));
		ClientHelper.getInstance().send(messageOptions);
		SharedPreferences mSharedPreferences = getSharedPreferences(
				"MarkerDetailHeight", MODE_PRIVATE);
		// A saved detail-gallery size is applied only when the stored height is positive, and
		// hasDetailSize records that it was. The keys must match those used when the size is
		// stored.
		if (mSharedPreferences.getInt("markerDetial_height", 0) > 0) {
			this.markerDetailGallery.setLayoutParams(new LinearLayout.LayoutParams(
					mSharedPreferences.getInt("markerDetial_width", 0),
					mSharedPreferences.getInt("markerDetial_height", 0)));
			this.hasDetailSize = true;
		}
		this.markerDetailGallery.init(this.hostActivity,
				new GalleryPageChangeListener(this));
		this.markerDetailGallery.setRouteListener(new GalleryNavigationListener(
				this));
		// The map and location client are set up after the views are injected, because initMap
		// reads mapView.
		initMap();
		initNavi();
		checkVersion();
	}

	@Override
	protected void onDestroy() {
		// Location updates stop before the map is torn down. mapView and baiduMap are then nulled,
		// which the null check in refreshParksOnMapMove relies on.
		this.locationClient.stop();
		this.baiduMap.setMyLocationEnabled(false);
		Logger2.error("=======", "================3 onDestroy");
		mapView.onDestroy();
		mapView = null;
		baiduMap = null;
		if (this.adGalleryAdapter != null) {
			this.adGalleryAdapter.stopAutoPlay();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the Back key. An open menu is closed first. Otherwise two presses within
		// 2000 ms exit: a first press at 1000 and a second at 2500 (1500 apart) finish the
		// activity, while a second press at 3500 only shows the toast again and restarts the
		// window.
		if (keyCode == 4) {
			if (slidingMenu.isOpen()) {
				new SlideMarginTask(this).execute(new Integer[] { Integer
						.valueOf(-menuSlideDistance) });
			} else if (!this.exitPressed) {
				showToast(this.hostActivity, "再按一次退出快停车", Toast.LENGTH_SHORT);
				this.lastBackPressTime = event.getDownTime();
				this.exitPressed = true;
			} else if (event.getDownTime() - this.lastBackPressTime <= 2000L) {
				finish();
			} else {
				showToast(this.hostActivity, "再按一次退出快停车", Toast.LENGTH_SHORT);
				this.lastBackPressTime = event.getDownTime();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Returning true consumes Back, so the default handling never closes the activity
		// directly.
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// An isClose extra closes an open menu. Any other new intent opens the menu if it is
		// closed.
		if (intent.getBooleanExtra("isClose", false)) {
			if (slidingMenu.isOpen()) {
				new SlideMarginTask(this).execute(new Integer[] { Integer
						.valueOf(-menuSlideDistance) });
			}

		} else if (!slidingMenu.isOpen()) {
			new SlideMarginTask(this).execute(new Integer[] { Integer
					.valueOf(menuSlideDistance) });
		}

		super.onNewIntent(intent);

	}

	@Override
	protected void onPause() {
		// Ad auto-play stops while the activity is paused, and the MapView is paused along with
		// it.
		updateAdPlayback(false);
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger2.error("MenuMapActvity", "onResume");
		// With no profile the user is shown as a guest, with the login link in place of the menu
		// icon. With a profile the mobile number is shown and the menu icon returns.
		if(MainApplication.getInstance().getProfile() == null){
			levelText.setText("游客");
			usernameText.setText("");
			menuIcon.setVisibility(View.GONE);
			loginText.setVisibility(View.VISIBLE);
		}else{
			Profile profile = MainApplication.getInstance().getProfile();
			levelText.setText("会员");
			usernameText.setText(profile.getMobile() + "");
			loginText.setVisibility(View.GONE);
			menuIcon.setVisibility(View.VISIBLE);
		}
		mapView.onResume();
		updateAdPlayback(true);
		super.onResume();
	}

	@OnClick(R.id.et_search)
	public void search(View view) {
		// Request code 0. A chosen point comes back through onActivityResult with result code 1.
		startActivityForResult(new Intent(hostActivity, PointSearchListActivity.class), 0);
	}

}
