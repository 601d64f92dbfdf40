/*
 * Shows the user's paged list of rental applications in a pull-to-refresh XListView. onCreate
 * wires pull-refresh to onDataRefresh and load-more to loadMore, then loads page 1 at once. Both
 * methods send the same request code with terminalType and pageNum. Only the page number and the
 * callback differ, first-page versus more, so each reply is handled by a callback tied to the kind
 * of load. pageNum is the cursor the two methods share.
 */
package com.synetec.ktc.activity.rental;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.adapter.ApplyHistoryAdapter;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.widgets.xlistview.XListView;
import com.synetec.zycjcommon.widgets.xlistview.XListViewListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

public class ApplyHistoryListActivity extends BaseActivity {

	@ViewInject(R.id.list_view)
	XListView listView;
	@ViewInject(R.id.iv_no_net)
	ImageView noNetView;
	
	@ViewInject(R.id.tv_title)
	TextView titleView;
	
	ApplyHistoryAdapter adapter;
	List<Map<String, Object>> historyList;

	int pageNum = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_history_list);
		// Must follow setContentView so the annotated views exist to be found; the injected fields
		// stay null until this call.
		ViewUtils.inject(hostActivity);

		titleView.setText("申请记录");
		
		adapter = new ApplyHistoryAdapter(hostActivity);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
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

		listView.setOnItemClickListener(new ApplyHistoryItemClickListener(this));

		onDataRefresh();
	}

	@Override
	public final void onDataRefresh() {
		// Resets the cursor so that the next loadMore asks for page 2.
		pageNum = 1;
		// Hides the no-network image; tapping that image calls back into this method through
		// refresh.
		noNetView.setVisibility(View.GONE);
		showLoading();
		
		MessageOptions options = new MessageOptions(120004);
		HashMap<String, Object> inputMap = new HashMap<String, Object>();
		
		inputMap.put("terminalType", "ADR");
		inputMap.put("pageNum", pageNum);
		
		options.getData().setContent(inputMap);
		options.setClientListener(new ApplyHistoryListFirstPageCallback(this));
		ClientHelper.getInstance().send(options);
	}

	@OnClick({ R.id.iv_no_net })
	public void refresh(View view) {
		onDataRefresh();
	}

	@OnClick({ R.id.iv_back })
	public void back(View view) {
		finish();
	}
	
	protected final void loadMore() {
		// Incremented before the request is built: after a refresh pageNum is 1, so the first
		// load-more sends 2 and the next one sends 3.
		pageNum++;
		showLoading();

		MessageOptions options = new MessageOptions(120004);
		HashMap<String, Object> inputMap = new HashMap<String, Object>();
		
		inputMap.put("terminalType", "ADR");
		inputMap.put("pageNum", pageNum);
		
		options.getData().setContent(inputMap);
		options.setClientListener(new ApplyHistoryListMoreCallback(this));
		ClientHelper.getInstance().send(options);
	}
	
	@Override
	protected void onStop() {
		// Ends any running pull animations when the screen leaves view and resets the header's
		// label to the just-now text.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setHeaderText("刚刚" );
		super.onStop();
	}
}
