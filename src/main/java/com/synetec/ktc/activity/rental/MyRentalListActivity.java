/*
 * Shows the user's current rentals as a paged pull-to-refresh list, with links to the history
 * screen and to community search for adding a rental. onDataRefresh loads page 1 and loadMore the
 * next page. Both share pageNum and the same request code but use different callbacks. The list is
 * reloaded at creation, on a new intent, and whenever the activity restarts after being stopped,
 * so coming back to it shows fresh data.
 */
package com.synetec.ktc.activity.rental;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.adapter.MyRentalAdapter;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.widgets.xlistview.XListView;
import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

public class MyRentalListActivity extends BaseActivity {

	@ViewInject(R.id.lay_list)
	LinearLayout listLayout;
	

	@ViewInject(R.id.iv_no_net)
	ImageView noNetView;
	
	@ViewInject(R.id.tv_right)
	TextView rightLinkView;
	
	@ViewInject(R.id.list_view) 
	XListView listView;
	
	@ViewInject(R.id.tv_title)
	TextView titleView;
	
	HashMap<String, Object> communityInfo;

	MyRentalAdapter rentalAdapter;
	List<Map<String, Object>> rentalList;

	int pageNum = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_rental_list);
		ViewUtils.inject(hostActivity);

		titleView.setText("我的出租");
		
		rightLinkView.setVisibility(View.VISIBLE);
		rightLinkView.setText("历史记录");
		
		rentalAdapter = new MyRentalAdapter(hostActivity);
		listView.setAdapter(rentalAdapter);
		// Only pull-to-refresh is switched on here; onStop switches pull-load off.
		listView.setPullRefreshEnable(true);
		
		listView.setOnItemClickListener(new MyRentalItemClickListener(this));
		
		listView.setXListViewListener(new XListViewListener() {

			@Override
			public void onRefresh() {
				onDataRefresh();
			}

			@Override
			public void onLoadMore() {
				loadMore();
			}

		});
		
		onDataRefresh();
	}

	@OnClick({R.id.iv_no_net })
	public void refresh(View view) {
		onDataRefresh();
	}
	
	@OnClick({ R.id.iv_back })
	public void back(View view) {
		finish();
	}
	
	protected final void loadMore() {
		// Incremented before the request: after onDataRefresh the page is 1, so this call requests
		// page 2.
		pageNum++;
		showLoading();
		
		MessageOptions options = new MessageOptions(130001);
		HashMap<String, Object> inputMap = new HashMap<String, Object>();
		
		inputMap.put("terminalType", "ADR");
		inputMap.put("pageNum", pageNum);
		
		options.getData().setContent(inputMap);
		options.setClientListener(new MyRentalListCallback(this));
		ClientHelper.getInstance().send(options);
		
	}

	@OnClick({ R.id.tv_right })
	public void right(View view) {
		startActivity(new Intent(hostActivity, HistoryListActivity.class));
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Runs when this instance receives a new intent instead of being recreated, and reloads
		// from page 1.
		onDataRefresh();
		super.onNewIntent(intent);
	}
	
	@Override
	public final void onDataRefresh() {
		pageNum = 1;
		noNetView.setVisibility(View.GONE);
		showLoading();
		
		MessageOptions options = new MessageOptions(130001);
		HashMap<String, Object> inputMap = new HashMap<String, Object>();
		
		inputMap.put("terminalType", "ADR");
		inputMap.put("pageNum", pageNum);
		
		options.getData().setContent(inputMap);
		options.setClientListener(new MyRentalFirstPageCallback(this));
		ClientHelper.getInstance().send(options);
	}
	@OnClick({ R.id.lay_add })
	public void lay_add(View view) {
		// Starts the community search for a result, with request code 1.
		startActivityForResult(new Intent(hostActivity, SearchCommunityListActivity.class), 1);
	}
	@Override
	protected void onStop() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Pull-to-load is turned off when the screen stops; onRestart turns it on again through the
		// page 1 reload.
		listView.setPullLoadEnable(false);
		listView.setHeaderText("刚刚" );
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads page 1 every time the activity comes back from the stopped state, which also
		// resets pageNum.
		onDataRefresh();
	}
}
