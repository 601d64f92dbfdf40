/*
 * Lets the user type a keyword and run a Baidu POI search in one fixed city. Results and list
 * clicks are handled by listener objects that hold this activity, and matches are shown through
 * PoiSearchAdapter. onCreate creates the POI and suggestion searchers that search relies on, and
 * onDestroy releases both.
 */
package com.synetec.ktc.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.adapter.PoiSearchAdapter;
import com.synetec.ktc.vo.PointVo;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 *
 * 地址搜索界面（停车场，地点等）
 *
 */
public class PointSearchListActivity extends BaseActivity {

    @ViewInject(R.id.et_key)
    AutoCompleteTextView keyInput;
    @ViewInject(R.id.iv_clean)
    ImageView cleanButton;

    @ViewInject(R.id.lv_point)
    ListView pointList;

    PoiSearchAdapter pointAdapter;
    List<PointVo> pointVos;
    List<PoiInfo> poiInfos;

    /**
     * Holds the trimmed keyword. It is set before the GBK check, so it keeps rejected input too.
     */
    String keyword = "";

    // poi查询
    private PoiSearch poiSearch = null;
    // 联想词查询
    private SuggestionSearch suggestionSearch = null;


    @OnClick(R.id.iv_title_back)
    public void back(View view) {
        this.finish();
    }

    @OnClick(R.id.iv_clean)
    public void clean(View view) {
        // Setting the text fires the SearchTextWatcher registered in onCreate.
        keyInput.setText("");
    }

    @OnClick(R.id.tv_search)
    public void search(View view) {
        // Checks the raw text, so whitespace-only input passes here and becomes an empty keyword
        // once trimmed.
        if (keyInput.getText() == null || keyInput.getText().toString().equals("")) {
            showToast(hostActivity, "关键字不能为空！", Toast.LENGTH_SHORT);
        } else {
            // 检查非法字符
            keyword = keyInput.getText().toString().trim();
            // Rejects text that GBK cannot encode, such as emoji.
            if(!Charset.forName("gbk").newEncoder().canEncode(keyword)) {
                showToast(hostActivity ,"输入无效，请重新输入！", Toast.LENGTH_SHORT);
            } else {
                // Searches the untrimmed input text rather than keyword. PoiSearchResultListener
                // receives the result.
                poiSearch.searchInCity((new PoiCitySearchOption()).city("合肥").keyword(keyInput.getText().toString()));
                showLoading();
            }
        }

    }

    /**
     * Left empty, because this screen has nothing to reload on refresh.
     */
    @Override
    public final void onDataRefresh() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.hostActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_point_search_list);
        ViewUtils.inject(hostActivity);

        //init views
        keyInput.addTextChangedListener(new SearchTextWatcher(this));

        //init data
        pointVos = new ArrayList<PointVo>();
        poiInfos = new ArrayList<PoiInfo>();
        pointAdapter = new PoiSearchAdapter(hostActivity);
        pointList.setAdapter(pointAdapter);
        pointList.setOnItemClickListener(new PoiItemClickListener(this));

        //init map component
        // 初始化搜索模块，注册事件监听
        poiSearch = PoiSearch.newInstance();
        // Each listener is given this activity so that it can update the adapter and views.
        poiSearch.setOnGetPoiSearchResultListener(new PoiSearchResultListener(this));
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(new SuggestionResultListener(this));

        // Runs ShowKeyboardTask once, 500 ms later, on the Timer's own background thread.
        new Timer().schedule(new ShowKeyboardTask(this), 500L);

    }

    @Override
    protected void onDestroy() {
        // Releases both searchers before the base class tears the activity down.
        poiSearch.destroy();
        suggestionSearch.destroy();
        super.onDestroy();
    }
}
