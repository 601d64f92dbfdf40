/*
 * Searches communities by name with message 120001 and lists the matches page by page.
 * onDataRefresh clears the list, resets pageNum and sends page 1 with the trimmed keyword, while
 * loadMore sends the next page with the keyword saved by that search. Each kind of request hands
 * its reply to its own callback. Pull-down refresh is off, the list and the no-network image start
 * hidden, and a timer shows the keyboard half a second after creation. Back, by button or key,
 * returns to MyRentalListActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.synetec.ktc.activity.rental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import zycj.ktc.network.MessageOptions;

/**
 * 搜索小区
 */
public class SearchCommunityListActivity extends BaseActivity {

    @ViewInject(R.id.lay_add)
    LinearLayout addLayout;
    @ViewInject(R.id.list_view)
    XListView listView;
    @ViewInject(R.id.tv_right)
    TextView rightView;
    @ViewInject(R.id.tv_title)
    TextView titleView;
    @ViewInject(R.id.iv_no_net)
    ImageView noNetImage;
    @ViewInject(R.id.iv_clean)
    ImageView cleanImage;
    @ViewInject(R.id.et_key)
    AutoCompleteTextView keywordInput;

    com.synetec.ktc.adapter.SearchCommunityAdapter adapter;
    List<Map<String, Object>> resultList;
    /**
     * Keyword of the last search. loadMore reuses it, so editing the input without searching again
     * does not change the later pages that are requested.
     */
    String keyword = "";
    /**
     * Page last requested; onDataRefresh sets it to 1 and loadMore raises it before sending.
     */
    int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hostActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_community_list);
        ViewUtils.inject(hostActivity);

        titleView.setText("申请出租");
        rightView.setVisibility(View.VISIBLE);
        rightView.setText("出租指南");

        keywordInput.setHint("请输入小区名称");
        keywordInput.addTextChangedListener(new SearchCommunityTextWatcher(this));

        adapter = new com.synetec.ktc.adapter.SearchCommunityAdapter(hostActivity);
        // Pull-down refresh is switched off for this list; only pull-up paging is driven by the
        // listener.
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new SearchCommunityRefreshListener(this));
        listView.setOnItemClickListener(new SearchCommunityItemClickListener(this));

        // Both the no-network image and the list start hidden, so an empty screen shows before the
        // first search.
        noNetImage.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        // A one-shot java.util.Timer runs SearchCommunityShowKeyboardTask 500 ms after creation,
        // on the Timer's own thread rather than the UI thread.
        Timer showKeyboard = new Timer();
        showKeyboard.schedule(new SearchCommunityShowKeyboardTask(this), 500L);
    }

    @Override
    protected void onStop() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
        super.onStop();
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_back)
    public void back(View v) {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MyRentalListActivity in the task has the
        // activities above it closed instead of getting a second copy on top; this screen then
        // finishes.
        startActivity(new Intent(hostActivity, MyRentalListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // back(null) already finishes the activity; super.onBackPressed then runs on the finishing
        // activity.
        back(null);
        super.onBackPressed();
    }

    /**
     * 清除输入
     */
    @OnClick(R.id.iv_clean)
    public void clean(View v) {
        keywordInput.setText("");
    }

    /**
     * 搜索
     */
    @OnClick(R.id.tv_search)
    public void search(View v) {
        onDataRefresh();
    }

    /**
     * 刷新
     */
    @OnClick(R.id.iv_no_net)
    public void refresh(View v) {
        // Same path as the search button; passing null works because search never reads its view
        // argument.
        search(null);
    }

    /**
     * 出租指南
     */
    @OnClick(R.id.tv_right)
    public void right(View v) {
        startActivity(new Intent(hostActivity, RentalGuideActivity.class));
    }

    /**
     * 添加小区
     */
    @OnClick(R.id.lay_add)
    public void add(View v) {
        startActivity(new Intent(hostActivity, ApplyRentalAddActivity.class));
    }

    /**
     * 第一页
     */
    @Override
    public final void onDataRefresh() {
        // The emptiness test uses the untrimmed text, so input made only of spaces passes and is
        // searched with an empty keyword after trimming.
        if (keywordInput.getText() != null && !keywordInput.getText().toString().equals("")) {
            keyword = keywordInput.getText().toString().trim();
            // Old results are cleared before sending, so the list shows no rows while page 1
            // loads.
            resultList = new ArrayList<Map<String, Object>>();
            adapter.setData(resultList);
            adapter.notifyDataSetChanged();
            pageNum = 1;
            noNetImage.setVisibility(View.GONE);
            showLoading();
            // rsarName carries the keyword; loadMore sends the same three keys, using the saved
            // keyword.
            MessageOptions options = new MessageOptions(120001);
            HashMap<String, Object> map = new HashMap<>();
            map.put("terminalType", "ADR");
            map.put("rsarName", keyword);
            map.put("pageNum", pageNum);
            options.getData().setContent(map);
            options.setClientListener(new SearchCommunityListCallback(SearchCommunityListActivity.this));
            ClientHelper.getInstance().send(options);
        } else {
            // Empty input sends nothing and leaves earlier results, keyword and pageNum unchanged.
            showToast(hostActivity, "关键字不能为空！", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 下一页
     */
    protected final void loadMore() {
        // pageNum goes up before sending, so right after a search this request asks for page 2.
        pageNum++;
        showLoading();
        MessageOptions options = new MessageOptions(120001);
        HashMap<String, Object> map = new HashMap<>();
        map.put("terminalType", "ADR");
        map.put("rsarName", keyword);
        map.put("pageNum", pageNum);
        options.getData().setContent(map);
        options.setClientListener(new SearchCommunityPagingCallback(this));
        ClientHelper.getInstance().send(options);
    }
}
