/*
 * Lists the user's parking records in two tabs, current and history, each with its own XListView,
 * adapter and page counter. Every onResume and each tap on a refresh icon calls onDataRefresh,
 * which first requires a logged-in profile with a plate and then sends request 600000 for page 1
 * of whichever tab is checked, with type 0 for current and 1 for history. loadMoreCurrent and
 * loadMoreHistory advance their tab's page and send the same request with that page number.
 * Replies go to separate callback classes per tab and action, each holding this activity.
 */
package com.synetec.ktc.activity.park;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.start.LoginActivity;
import com.synetec.ktc.adapter.ParkRecordAdapter;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

public class ParkListActivity extends BaseActivity {

    @ViewInject(R.id.title_text)
    TextView titleText;

    @ViewInject(R.id.tab_group)
    RadioGroup tabGroup;
    @ViewInject(R.id.tab_current)
    RadioButton currentTab;
    @ViewInject(R.id.tab_history)
    RadioButton historyTab;

    @ViewInject(R.id.current_layout)
    LinearLayout currentListLayout;
    @ViewInject(R.id.current_refresh_button)
    ImageView refreshCurrentButton;
    @ViewInject(R.id.current_listview)
    XListView currentListView;
    ParkRecordAdapter currentAdapter;
    List<Map<String, Object>> currentRecords;
    @ViewInject(R.id.tip_text)
    TextView tipText;

    @ViewInject(R.id.history_layout)
    LinearLayout historyLayout;
    @ViewInject(R.id.history_refresh_button)
    ImageView refreshHistoryButton;
    @ViewInject(R.id.history_listview)
    XListView historyListView;
    ParkRecordAdapter historyAdapter;
    List<Map<String, Object>> historyRecords;

    /**
     * onDataRefresh resets the checked tab's counter to 1, and each load-more increments it before
     * sending, so one refresh followed by two load-mores on history asks for page 3.
     */
    int currentPage = 1;
    int historyPage = 1;
    boolean firstLoad = true;

    /**
     * 加载停车记录
     */
    @Override
    public final void onDataRefresh(){
        // No mobile number means no login: LoginActivity opens with request code 1 and nothing is
        // requested here; coming back runs onResume, which calls this method again.
        if(MainApplication.getInstance().getProfile().getMobile() == null){
            startActivityForResult(new Intent(hostActivity,LoginActivity.class),1);
        }else{
            // A null or empty plate only shows a toast, and no request is sent.
            if(MainApplication.getInstance().getProfile().getPlateno()==null||"".equals(MainApplication.getInstance().getProfile().getPlateno())){
                showToast(hostActivity,"您还未设置车牌号，请先修改个人信息设置车牌号！", Toast.LENGTH_LONG);
            }else {
                // The checked tab decides the request; the current branch sends a literal 1 while
                // history sends historyPage just reset to 1, so both ask for the first page.
                if (currentTab.isChecked()) {
                    currentPage = 1;
                    showLoading();
                    // The tab's refresh icon is hidden while its request is out.
                    refreshCurrentButton.setVisibility(View.GONE);
                    MessageOptions messageOptions = new MessageOptions(600000);
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("terminalType", "ADR");
                    params.put("carNo", MainApplication.getInstance().getProfile().getPlateno());
                    params.put("carNoType", "B");
                    params.put("type", 0);
                    params.put("pageNum", 1);
                    messageOptions.getData().setContent(params);
                    messageOptions.setClientListener(new CurrentRecordsCallback(this));
                    ClientHelper.getInstance().send(messageOptions);
                } else {
                    historyPage = 1;
                    showLoading();
                    refreshHistoryButton.setVisibility(View.GONE);
                    MessageOptions messageOptions = new MessageOptions(600000);
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("terminalType", "ADR");
                    params.put("type", 1);
                    params.put("carNo", MainApplication.getInstance().getProfile().getPlateno());
                    params.put("carNoType", "B");
                    params.put("pageNum", historyPage);
                    messageOptions.getData().setContent(params);
                    messageOptions.setClientListener(new HistoryRecordsCallback(this));
                    ClientHelper.getInstance().send(messageOptions);
                }
            }
        }
    }

    @OnClick(R.id.left_button)
    public void back(View v){
        // Result 102 is set before finishing so the caller receives it.
        setResult(102);
        finish();
    }

    /**
     * 加载更多当前表结果
     */
    protected final void loadMoreCurrent(){
        // The page is advanced before sending, so this request asks for the next page after the
        // last one loaded.
        currentPage += 1;
        showLoading();
        MessageOptions messageOptions = new MessageOptions(600000);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("terminalType", "ADR");
        params.put("type", 0);
        params.put("carNo", MainApplication.getInstance().getProfile().getPlateno());
        params.put("carNoType", "B");
        params.put("pageNum",currentPage);
        messageOptions.getData().setContent(params);
        messageOptions.setClientListener(new MoreCurrentRecordsCallback(this));
        ClientHelper.getInstance().send(messageOptions);
    }

    protected final void loadMoreHistory(){
        historyPage += 1;
        showLoading();
        MessageOptions messageOptions = new MessageOptions(600000);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("terminalType", "ADR");
        params.put("type", 1);
        params.put("carNo",MainApplication.getInstance().getProfile().getPlateno());
        params.put("carNoType", "B");
        params.put("pageNum",historyPage);
        messageOptions.getData().setContent(params);

        messageOptions.setClientListener(new MoreHistoryRecordsCallback(this));
        ClientHelper.getInstance().send(messageOptions);
    }

    @Override
    public void onBackPressed() {
        // back sets result 102 and finishes; super then runs the platform's own back handling.
        back(null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hostActivity = this;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_current_tabed);
        ViewUtils.inject(hostActivity);

        titleText.setText("我的停车");

        // Each tab gets half the screen width minus one pixel, so both fit side by side in one
        // row.
        int width = getWindowManager().getDefaultDisplay().getWidth() / 2 - 1;
        currentTab.setVisibility(View.VISIBLE);
        currentTab.setWidth(width);
        currentTab.setText("当前记录");
        historyTab.setVisibility(View.VISIBLE);
        historyTab.setWidth(width);
        historyTab.setText("历史记录");
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));

        currentAdapter = new ParkRecordAdapter(hostActivity);
        currentListView.setAdapter(currentAdapter);
        // Both lists allow pull-to-load, and each has its own item-click and XListView listeners
        // bound to this activity.
        currentListView.setPullLoadEnable(true);
        currentListView.setOnItemClickListener(new CurrentItemClickListener(this));
        currentListView.setXListViewListener(new CurrentListViewListener(this));

        historyAdapter = new ParkRecordAdapter(hostActivity);
        historyListView.setAdapter(historyAdapter);
        historyListView.setPullLoadEnable(true);
        historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
        historyListView.setXListViewListener(new HistoryListViewListener(this));
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, including the first one after onCreate and the return from
        // LoginActivity.
        onDataRefresh();
        super.onResume();
    }

    @OnClick(R.id.current_refresh_button)
    public void refresh1(View v){
        // Both refresh buttons call the same method, which reloads the checked tab rather than the
        // one whose button was tapped.
        onDataRefresh();
    }

    @OnClick(R.id.history_refresh_button)
    public void refresh2(View v){
        onDataRefresh();
    }
}
