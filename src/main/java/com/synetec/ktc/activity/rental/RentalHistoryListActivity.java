/*
 * Shows a paged rental history list fetched with message 130004. onDataRefresh requests page 1 and
 * loadMore the page after, each passing the reply to its own callback. Both share pageNum, which
 * only these two methods change. A refresh starts on create, on restart and from the no-network
 * image, and onStop stops any running refresh or load and switches pull-up paging off.
 */
package com.synetec.ktc.activity.rental;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.adapter.RentalHistoryAdapter;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

/**
 * 历史记录列表
 */
public class RentalHistoryListActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView titleView;
    @ViewInject(R.id.list_view)
    XListView listView;
    @ViewInject(R.id.iv_no_net)
    ImageView noNetImage;

    RentalHistoryAdapter adapter;
    List<Map<String, Object>> historyList;
    /**
     * Page last requested: 1 after onDataRefresh, then raised before each loadMore, so the first
     * pull-up sends pageNum 2.
     */
    int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // hostActivity is assigned before super.onCreate, so it is already set while the base
        // class runs its own onCreate.
        hostActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rental_history_list);
        // Injection has to follow setContentView, because the annotated view fields are looked up
        // in the inflated layout.
        ViewUtils.inject(hostActivity);

        titleView.setText("出租记录");
        adapter = new RentalHistoryAdapter(hostActivity);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);

        listView.setOnItemClickListener(new RentalHistoryItemClickListener(this));

        listView.setXListViewListener(new RentalHistoryRefreshListener(this));
        // Page 1 is requested straight away; the adapter has no rows until the callback answers.
        onDataRefresh();
    }

    @Override
    protected void onStop() {
        // Ends any refresh or load animation still running when the screen leaves view and turns
        // pull-up paging off.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(false);
        listView.setHeaderText("刚刚");
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads page 1 so the page callback can set pull-to-load again for the visible screen.
        onDataRefresh();
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_back)
    public void back(View v) {
        finish();
    }

    /**
     * 刷新
     */
    @OnClick(R.id.iv_no_net)
    public void refresh(View v) {
        onDataRefresh();
    }

    /**
     * 下拉刷新
     */
    @Override
    public final void onDataRefresh() {
        // Resetting pageNum first makes a later loadMore count from page 1 again.
        pageNum = 1;
        noNetImage.setVisibility(View.GONE);
        showLoading();
        // Both requests use message 130004 with the same terminalType and pageNum keys; only the
        // page number and the callback differ.
        MessageOptions options = new MessageOptions(130004);
        HashMap<String, Object> map = new HashMap<>();
        map.put("terminalType", "ADR");
        map.put("pageNum", pageNum);
        options.getData().setContent(map);
        options.setClientListener(new RentalHistoryFirstPageCallback(RentalHistoryListActivity.this));
        ClientHelper.getInstance().send(options);
    }

    /**
     * 上拉翻页
     */
    protected final void loadMore() {
        // pageNum is raised before sending, so the request carries the next page, for example 2
        // right after a refresh.
        pageNum++;
        showLoading();
        MessageOptions options = new MessageOptions(130004);
        HashMap<String, Object> map = new HashMap<>();
        map.put("terminalType", "ADR");
        map.put("pageNum", pageNum);
        options.getData().setContent(map);
        options.setClientListener(new RentalHistoryNextPageCallback(RentalHistoryListActivity.this));
        ClientHelper.getInstance().send(options);
    }
}
