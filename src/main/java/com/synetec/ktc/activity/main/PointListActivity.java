/*
 * Shows car parks near the application's stored start point in three radio-selected tabs, each
 * with its own list, adapter and no-network image. Tabs 1 and 3 are filled either from the
 * launching intent's "list" extra or from one socket message sent by loadNearbyParks. That intent
 * data is split so that entries with parkType 2 go to tab 3. A separate paged HTTP query is built
 * by requestParkPage and loadNextPage, whose pageNo they share. Replies and list events go to
 * listener and callback objects that hold this activity, and onCreate must build the adapters
 * before onDataRefresh starts any loading.
 */
package com.synetec.ktc.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.adapter.CarParkListAdapter;
import com.synetec.ktc.adapter.CarParkSimpleAdapter;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.vo.ParkVo;
import com.synetec.ktc.widgets.crypto.RsaCipher;
import com.synetec.zycjcommon.AppConfig;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

/**
 *
 * 列表查询停车场
 *
 */
public class PointListActivity extends BaseActivity {

    @ViewInject(R.id.lay_1)
    LinearLayout layoutTab1;
    @ViewInject(R.id.rg)
    RadioGroup radioGroup;
    @ViewInject(R.id.rb_1)
    RadioButton radioCommunity;
    @ViewInject(R.id.rb_2)
    RadioButton radioRoadside;
    @ViewInject(R.id.rb_3)
    RadioButton radioCommercial;
    @ViewInject(R.id.iv_no_net1)
    ImageView noNetImage1;
    @ViewInject(R.id.list_view1)
    XListView listView1;
    CarParkListAdapter listAdapter1;

    @ViewInject(R.id.lay_2)
    LinearLayout layoutTab2;
    @ViewInject(R.id.iv_no_net2)
    ImageView noNetImage2;
    @ViewInject(R.id.list_view2)
    XListView listView2;
    CarParkSimpleAdapter listAdapter2;

    @ViewInject(R.id.lay_3)
    LinearLayout layoutTab3;
    @ViewInject(R.id.iv_no_net3)
    ImageView noNetImage3;
    @ViewInject(R.id.list_view3)
    XListView listView3;
    CarParkListAdapter listAdapter3;

    /**
     * Holds the serializable "list" extra read in onDataRefresh. When present, its "list1" entry
     * supplies tabs 1 and 3 in place of a network request.
     */
    HashMap<String, List<Map<String, Object>>> intentLists;
    /**
     * Non-null only when the intent carried data. loadNearbyParks checks it to choose local
     * display over the socket request, and showIntentParks removes entries from it in place.
     */
    List<Map<String, Object>> list1Data;
    List<Map<String, Object>> list2Data;
    /**
     * Holds the entries moved out of list1Data for tab 3. It is rebuilt on each showIntentParks
     * call.
     */
    List<Map<String, Object>> typeTwoParks;

    @ViewInject(R.id.tv_title)
    TextView titleText;
    /**
     * Page of the HTTP list query. requestParkPage resets it to 1 and loadNextPage raises it
     * before each request.
     */
    int pageNo = 1;

    /**
     * 将停车场信息转换为列表项数据
     */
    static HashMap<String, Object> toParkMap(ParkVo vo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("areaName", vo.getParkName());
        map.put("areaAddr", vo.getParkName());
        map.put("freeParkingNumber", vo.getParkNow());
        map.put("totalParkingNumber", vo.getParkTotal());
        // A null or non-numeric latitude, longitude or distance makes parseDouble throw, so no map
        // is returned for that park.
        map.put("lat", Double.parseDouble(vo.getLatitude()));
        map.put("lon", Double.parseDouble(vo.getLongitude()));
        map.put("distance", Double.parseDouble(vo.getDistance()));
        map.put("isLubian", true);
        map.put("isFree", vo.getIsFree());
        map.put("parkId", vo.getParkId());
        return map;
    }

    @Override
    public final void onDataRefresh() {
        // Unchecked cast. The value is null when the intent has no "list" extra.
        intentLists = (HashMap<String, List<Map<String, Object>>>) getIntent().getSerializableExtra("list");
        // Both branches call the same two loaders. Only the else branch sets list1Data, which
        // makes loadNearbyParks show intent data instead of sending a request.
        if (intentLists == null) {
            loadNearbyParks();
            requestParkPage();
        } else {
            list1Data = intentLists.get("list1");
            list2Data = intentLists.get("list2");
            loadNearbyParks();
            requestParkPage();
        }
    }

    @OnClick(R.id.iv_title_back)
    public void back(View view) {
        finish();
    }

    /**
     * load first page
     */
    public final void requestParkPage() {
        // The reset happens before the start-point check, so the page returns to 1 even when no
        // request is sent.
        pageNo = 1;
        if (MainApplication.getInstance().getStartPoint() == null) {
            return;
        }
        // For a start point at latitude 31.8 and longitude 117.2, the plain query is
        // distance=1000&is_free=3&latitude=31.8&longitude=117.2&type=2&page_no=1 before
        // encryption.
        String params = "distance=1000&is_free=3&latitude=" + MainApplication.getInstance().getStartPoint().getLatitude() +
                "&longitude=" + MainApplication.getInstance().getStartPoint().getLongitude() +
                "&type=2&page_no=" + pageNo;
        try {
            // If encryption throws, params keeps its plain value and a toast is shown. The request
            // below is still sent.
            params = RsaCipher.encrypt(hostActivity, params);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(hostActivity, "加密失败", Toast.LENGTH_LONG);
        }
        HttpUtils httpUtils = new HttpUtils();
        // A new HttpUtils is made per request, and this cache expiry applies to that instance.
        httpUtils.configCurrentHttpCacheExpiry(300L);
        httpUtils.send(HttpRequest.HttpMethod.GET, AppConfig.parkListUrl + params, null, new ParkListCallback(this));
    }

    public final void loadNextPage() {
        if (MainApplication.getInstance().getStartPoint() == null) {
            return;
        }
        // Because the increment comes first, the first call after requestParkPage asks for page 2.
        // A failed request does not roll the counter back.
        pageNo++;
        String params = "distance=1000&is_free=3&latitude=" + MainApplication.getInstance().getStartPoint().getLatitude() +
                "&longitude=" + MainApplication.getInstance().getStartPoint().getLongitude() +
                "&type=2&page_no=" + pageNo;
        try {
            params = RsaCipher.encrypt(hostActivity, params);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(hostActivity, "加密失败", Toast.LENGTH_LONG);
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(300L);
        // Uses a different callback class from the first-page request in requestParkPage.
        httpUtils.send(HttpRequest.HttpMethod.GET, AppConfig.parkListUrl + params, null, new PointListResponseCallback(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate and injection, since ViewUtils.inject, showToast and the
        // adapters all take hostActivity.
        this.hostActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_point_list);
        ViewUtils.inject(hostActivity);
        titleText.setText("停车场列表");
        // Each radio button gets a third of the display width, so a 1080-pixel-wide display gives
        // 360 each.
        int width = getWindowManager().getDefaultDisplay().getWidth() / 3;
        radioCommunity.setVisibility(View.VISIBLE);
        radioCommunity.setWidth(width);
        radioCommunity.setText("社区停车场");
        radioRoadside.setVisibility(View.VISIBLE);
        radioRoadside.setWidth(width);
        radioRoadside.setText("路边停车场");
        radioCommercial.setVisibility(View.VISIBLE);
        radioCommercial.setWidth(width);
        radioCommercial.setText("商业停车场");
        radioGroup.setOnCheckedChangeListener(new PointListRadioListener(this));

        //init list view 1
        this.listAdapter1 = new CarParkListAdapter(hostActivity);
        this.listView1.setAdapter(listAdapter1);
        // Of the three lists, only listView2 enables pull-to-refresh.
        this.listView1.setPullRefreshEnable(false);
        this.listView1.setOnItemClickListener(new PointListItemClickListener(this));
        this.listView1.setXListViewListener(new PointListSecondTabListener(this));

        //init list view 2
        this.listAdapter2 = new CarParkSimpleAdapter(hostActivity);
        this.listView2.setAdapter(listAdapter2);
        this.listView2.setPullRefreshEnable(true);
        this.listView2.setOnItemClickListener(new PointListDetail2ItemClickListener(this));
        this.listView2.setXListViewListener(new PointListRefreshListener(this));

        //init list view 3
        this.listAdapter3 = new CarParkListAdapter(hostActivity);
        this.listView3.setAdapter(listAdapter3);
        this.listView3.setPullRefreshEnable(false);
        this.listView3.setOnItemClickListener(new PointListDetail3ItemClickListener(this));
        this.listView3.setXListViewListener(new PointListThirdTabListener(this));

        // Runs last because the loaders use the views and adapters set up above.
        onDataRefresh();
    }

    @OnClick(R.id.iv_no_net1)
    public void refresh1(View view) {
        // Tabs 1 and 3 come from the same source, so both retry images reload through
        // loadNearbyParks.
        loadNearbyParks();
    }

    @OnClick(R.id.iv_no_net2)
    public void refresh2(View view) {
        requestParkPage();
    }

    @OnClick(R.id.iv_no_net3)
    public void refresh3(View view) {
        loadNearbyParks();
    }

    /**
     * 显示传入的停车场数据，parkType为2的放到第三个列表
     */
    final void showIntentParks() {
        // Lists are made visible before the data is checked, so an empty list1Data leaves both
        // lists shown but unchanged.
        noNetImage1.setVisibility(View.GONE);
        listView1.setVisibility(View.VISIBLE);

        noNetImage3.setVisibility(View.GONE);
        listView3.setVisibility(View.VISIBLE);

        typeTwoParks = new ArrayList<>();
        // Each entry must hold an Integer under "parkType". A missing key makes the unboxing
        // throw.
        if (list1Data.size() > 0) {
            for (Map<String, Object> map : list1Data) {
                if (((Integer) map.get("parkType")).intValue() == 2) {
                    typeTwoParks.add(map);
                }
            }
            // removeAll changes list1Data itself. A later call therefore finds no type-2 entries,
            // and tab 3 keeps its earlier items.
            list1Data.removeAll(typeTwoParks);
            if (list1Data.size() > 0) {
                listAdapter1.setItems(list1Data);
                listAdapter1.notifyDataSetChanged();

                // Local data is not paged, so the header shows a fixed label, any refresh
                // indicator stops, and load-more is turned off.
                listView1.setHeaderText("刚刚");
                listView1.stopRefresh();
                listView1.setPullLoadEnable(false);
            }
            if (typeTwoParks != null && typeTwoParks.size() > 0) {
                listAdapter3.setItems(typeTwoParks);
                listAdapter3.notifyDataSetChanged();

                listView3.setHeaderText("刚刚");
                listView3.stopRefresh();
                listView3.setPullLoadEnable(false);
            }
        }
    }

    /**
     * 加载周边的停车场
     */
    public final void loadNearbyParks() {
        // Intent data takes priority, and no network call is made.
        if (list1Data != null) {
            showIntentParks();
            return;
        }

        // Without a start point, only a toast is shown, and the lists stay as they were.
        if (MainApplication.getInstance().getStartPoint() == null) {
            showToast(hostActivity, "定位失败，请返回地图重新定位", Toast.LENGTH_SHORT);
            return;
        }

        noNetImage1.setVisibility(View.GONE);
        showLoading();

        // Sends message code 140001 with terminal type, coordinates and parkType 0. The reply goes
        // to PointListCallback, which holds this activity.
        MessageOptions options = new MessageOptions(140001);
        Map<String, Object> params = new HashMap<>();
        // 终端类型＋lon＋lat＋parkType
        params.put("terminalType", "ADR");
        params.put("lon", MainApplication.getInstance().getStartPoint().getLongitude());
        params.put("lat", MainApplication.getInstance().getStartPoint().getLatitude());
        params.put("parkType", 0);

        options.getData().setContent(params);
        options.setClientListener(new PointListCallback(this));
        ClientHelper.getInstance().send(options);
    }
}
