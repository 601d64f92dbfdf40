/*
 * Two-tab history screen for rental records and rental application records. Each tab has its own
 * layout, XListView, adapter and page counter. The RadioGroup listener swaps which layout is
 * visible, and both lists are loaded in onCreate, so switching tabs sends no request. Each list
 * has a refresh method that resets its counter to 1 and a load-more method that increments it,
 * with its own request code and its own first-page and next-page callbacks. The isApplyHistory
 * extra picks the tab, both at launch and when the activity gets a new intent.
 */
package com.synetec.ktc.activity.rental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.adapter.ApplyHistoryAdapter;
import com.synetec.ktc.adapter.RentalHistoryAdapter;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.widgets.xlistview.XListView;
import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

public class HistoryListActivity extends BaseActivity {

	//lay_1
	@ViewInject(R.id.rg) 
	RadioGroup tabGroup;
	@ViewInject(R.id.rb_1) 
	RadioButton rentalRecordTab; //出租记录

	@ViewInject(R.id.rb_2) 
	RadioButton applyRecordTab; //申请记录
	
	@ViewInject(R.id.lay_1) 
	LinearLayout rentalLayout; //出租记录
	@ViewInject(R.id.iv_no_net1) 
	ImageView rentalNoNetView;
	
	@ViewInject(R.id.list_view1) 
	XListView rentalListView;
	RentalHistoryAdapter rentalAdapter;
	List<Map<String, Object>> rentalList;
	
	//lay_2
	@ViewInject(R.id.lay_2) 
	LinearLayout applyLayout; //申请记录
	@ViewInject(R.id.iv_no_net2) 
	ImageView applyNoNetView;
	
	@ViewInject(R.id.list_view2) 
	XListView applyListView;
	ApplyHistoryAdapter applyAdapter;
	List<Map<String, Object>> applyList;

	@ViewInject(R.id.tv_title)
	TextView titleView;
	
	int rentalPageNum = 1;
	int applyPageNum = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_list);
		ViewUtils.inject(hostActivity);
		
		titleView.setText("历史记录");
		
		// Half the display width, so the two tabs split the row evenly.
		int width = (int) (getWindowManager().getDefaultDisplay().getWidth() / 2);
		
		rentalRecordTab.setVisibility(View.VISIBLE);
		rentalRecordTab.setWidth(width);
		rentalRecordTab.setText("出租记录");
		
		applyRecordTab.setVisibility(View.VISIBLE);
		applyRecordTab.setWidth(width);
		applyRecordTab.setText("出租申请记录");
		
		// Registered before the setChecked call below, so checking the application tab already
		// swaps the visible layout.
		tabGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_1) {
					rentalLayout.setVisibility(View.VISIBLE);
					applyLayout.setVisibility(View.GONE);
				} else {
					rentalLayout.setVisibility(View.GONE);
					applyLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		
		boolean isApplyHistory = getIntent().getBooleanExtra("isApplyHistory", false);
		// With false this call changes nothing, and the checked tab and visible layout are the
		// ones the layout file defines.
		applyRecordTab.setChecked(isApplyHistory);
		
		//出租记录
		rentalAdapter = new RentalHistoryAdapter(hostActivity);
		rentalListView.setAdapter(rentalAdapter);
		rentalListView.setPullRefreshEnable(true);
		
		rentalListView.setOnItemClickListener(new HistoryItemClickListener(this));
		
		rentalListView.setXListViewListener(new XListViewListener() {

			@Override
			public void onRefresh() {
				refreshRentalList();
			}

			@Override
			public void onLoadMore() {
				loadMoreRental();
			}

		});
		
		//出租申请记录
		applyAdapter = new ApplyHistoryAdapter(hostActivity);
		applyListView.setAdapter(applyAdapter);
		applyListView.setPullRefreshEnable(true);
		
		applyListView.setOnItemClickListener(new ApplyItemClickListener(this));
		
		applyListView.setXListViewListener(new XListViewListener() {

			@Override
			public void onRefresh() {
				refreshApplyList();
			}

			@Override
			public void onLoadMore() {
				loadMoreApply();
			}

		});
		
		// Both lists load at once, each with its own request and callback.
		refreshRentalList();
		refreshApplyList();
	}

	@Override
	public final void onDataRefresh() {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		boolean isApplyHistory = intent.getBooleanExtra("isApplyHistory", false);
		(isApplyHistory ? applyRecordTab : rentalRecordTab).setChecked(true);
		
		// Only the application list is reloaded here; the rental list keeps the pages it already
		// has.
		refreshApplyList();
		super.onNewIntent(intent);
	}
	
	@OnClick({ R.id.iv_back })
	public void back(View view) {
		// Uses FLAG_ACTIVITY_CLEAR_TOP, so any activities above an existing MyRentalListActivity
		// are removed, then finishes this one.
		startActivity(new Intent(hostActivity, MyRentalListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}
	
	public final void refreshRentalList() {
		// rentalPageNum and applyPageNum are independent, so paging one list never moves the
		// other's cursor.
		rentalPageNum = 1;
		showLoading();
		rentalNoNetView.setVisibility(View.GONE);

		MessageOptions options = new MessageOptions(130004);
		HashMap<String, Object> inputMap = new HashMap<String, Object>();
		
		inputMap.put("terminalType", "ADR");
		inputMap.put("pageNum", rentalPageNum);
		
		options.getData().setContent(inputMap);
		options.setClientListener(new HistoryFirstPageCallback(this));
		ClientHelper.getInstance().send(options);
	}

	@OnClick({ R.id.iv_no_net1 })
	public void refresh1(View view) {
		refreshRentalList();
	}
	protected final void loadMoreRental() {
		// Example: after refreshRentalList the counter is 1, so the first load-more asks for page
		// 2.
		rentalPageNum++;
		showLoading();

		MessageOptions options = new MessageOptions(130004);
		HashMap<String, Object> inputMap = new HashMap<String, Object>();
		
		inputMap.put("terminalType", "ADR");
		inputMap.put("pageNum", rentalPageNum);
		
		options.getData().setContent(inputMap);
		options.setClientListener(new HistoryNextPageCallback(this));
		ClientHelper.getInstance().send(options);
	}
	
	public final void refreshApplyList() {
		applyPageNum = 1;
		showLoading();
		applyNoNetView.setVisibility(View.GONE);

		// The application list uses a different request code from the rental list, and its replies
		// go to the ApplyHistory callbacks.
		MessageOptions options = new MessageOptions(120004);
		HashMap<String, Object> inputMap = new HashMap<String, Object>();
		
		inputMap.put("terminalType", "ADR");
		inputMap.put("pageNum", applyPageNum);
		
		options.getData().setContent(inputMap);
		options.setClientListener(new ApplyHistoryFirstPageCallback(this));
		ClientHelper.getInstance().send(options);
	}
	
	@OnClick({ R.id.iv_no_net2 })
	public void refresh2(View view) {
		refreshApplyList();
	}
	protected final void loadMoreApply() {
		applyPageNum++;
		showLoading();

		MessageOptions options = new MessageOptions(120004);
		HashMap<String, Object> inputMap = new HashMap<String, Object>();
		
		inputMap.put("terminalType", "ADR");
		inputMap.put("pageNum", applyPageNum);
		
		options.getData().setContent(inputMap);
		options.setClientListener(new ApplyHistoryNextPageCallback(this ));
		ClientHelper.getInstance().send(options);
	}

	@Override
	public void onBackPressed() {
		// Sends the system back key through back, which starts the rental list and finishes this
		// activity, before the default handling runs.
		back(null);
		super.onBackPressed();
	}
}
