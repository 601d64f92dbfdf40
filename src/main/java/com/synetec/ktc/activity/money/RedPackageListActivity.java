/*
 * Shows the user's red packets in a paged pull-to-refresh list and opens one on tap. onDataRefresh
 * restarts at page 1 and loadNextPage asks for the next page, each with its own callback object.
 * openRedPackage records the tapped position and requests that packet's details by ticketNo and
 * hbType. initRedPackageDialog builds the detail dialog, and onStop ends any list refresh or
 * load-more in progress.
 */
package com.synetec.ktc.activity.money;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.adapter.RedPackageAdapter;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.widgets.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

public class RedPackageListActivity extends BaseActivity {
	@ViewInject(R.id.tv_title)
	TextView titleText;

	@ViewInject(R.id.iv_no_net)
	ImageView noNetImage;

	@ViewInject(R.id.list_view)
	XListView redPackageListView;
	/**
	 * Created in onCreate with this activity and set on the list before any request goes out.
	 */
	RedPackageAdapter redPackageAdapter;

	Dialog redPackageDialog;
	@ViewInject(R.id.tv_dialog_redpackage_title)
	TextView dialogTitleText;
	@ViewInject(R.id.tv_dialog_redpackage_content)
	TextView dialogContentText;

	/**
	 * Page last requested. onDataRefresh resets it to 1, and loadNextPage raises it before
	 * sending.
	 */
	int pageNum = 1;

	List<Map<String, Object>> redPackageList;

	/**
	 * Set by openRedPackage before its request is sent.
	 */
	int selectedPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_package_list);
		// 注入注解控件
		ViewUtils.inject(hostActivity);

		// 初始化某些控件
		titleText.setText("红包");

		redPackageAdapter = new RedPackageAdapter(hostActivity);
		redPackageListView.setAdapter(redPackageAdapter);
		redPackageListView.setPullRefreshEnable(true);
		redPackageListView.setXListViewListener(new RedPackageRefreshListener(this));
		// 加载红包列表
		onDataRefresh();
	}

	// 创建红包详情对话框，左右各留出屏幕宽度的五分之一
	static void initRedPackageDialog(RedPackageListActivity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.public_dialog_red_package, null);
		// Injects the activity's annotated fields from the inflated view, which fills
		// dialogTitleText and dialogContentText from the dialog layout.
		ViewUtils.inject(activity.hostActivity, view);
		WindowManager windowManager = (WindowManager) activity.hostActivity.getSystemService(WINDOW_SERVICE);
		// On a 1080 px wide display each side gets 216 px of padding, leaving 648 px for the
		// content.
		view.setPadding(windowManager.getDefaultDisplay().getWidth() / 5, 0,
				windowManager.getDefaultDisplay().getWidth() / 5, 0);
		activity.redPackageDialog = new Dialog(activity.hostActivity, R.style.load_dialog);
		activity.redPackageDialog.setContentView(view);
		activity.redPackageDialog.setOnDismissListener(new RedPackageDismissListener(activity));
	}

	@Override
	public final void onDataRefresh() {
		pageNum = 1;
		showLoading();
		// The no-network image is hidden at the start of every reload.
		noNetImage.setVisibility(View.GONE);

		MessageOptions netData = new MessageOptions(190002);
		HashMap<String, Object> b1900Map = new HashMap<String, Object>();
		b1900Map.put("terminalType", "ADR");
		b1900Map.put("pageNum", pageNum);
		b1900Map.put("p1", "");
		netData.getData().setContent(b1900Map);
		netData.setClientListener(new RedPackageListCallback(this));
		ClientHelper.getInstance().send(netData);
	}

	protected final void loadNextPage() {
		// Raised before the request, so right after a refresh this asks for page 2. The reply goes
		// to RedPackageLoadMoreCallback instead of RedPackageListCallback.
		pageNum++;
		showLoading();

		MessageOptions netData = new MessageOptions(190002);
		HashMap<String, Object> b1900Map = new HashMap<String, Object>();
		b1900Map.put("terminalType", "ADR");
		b1900Map.put("pageNum", pageNum);
		b1900Map.put("p1", "");
		netData.getData().setContent(b1900Map);
		netData.setClientListener(new RedPackageLoadMoreCallback(this));
		ClientHelper.getInstance().send(netData);
	}

	public final void openRedPackage(Map<String, Object> item, int position) {
		// A null row sends nothing and leaves selectedPosition unchanged.
		if (item == null) {
			return;
		}
		selectedPosition = position;
		showLoading();

		MessageOptions netData = new MessageOptions(190003);
		HashMap<String, Object> b1900Map = new HashMap<String, Object>();
		b1900Map.put("terminalType", "ADR");
		b1900Map.put("ticketNo", item.get("ticketNo"));
		b1900Map.put("hbType", item.get("hbType"));
		b1900Map.put("p1", "");
		netData.getData().setContent(b1900Map);
		netData.setClientListener(new RedPackageDetailCallback(this));
		ClientHelper.getInstance().send(netData);
	}

	@OnClick(R.id.iv_refresh)
	public void refresh(View view) {
		onDataRefresh();
	}

	@OnClick(R.id.iv_back)
	public void back(View view) {
		Intent intent = new Intent(this, AccountActivity.class);
		startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		this.finish();
	}

	@OnClick(R.id.btn_ok)
	public void ok(View view) {
		// Dismissing also triggers the RedPackageDismissListener set in initRedPackageDialog.
		redPackageDialog.dismiss();
	}

	@Override
	public void onBackPressed() {
		back(null);
		super.onBackPressed();
	}

	@Override
	protected void onStop() {
		// Stops the list's refresh and load-more indicators and turns off pull-to-load before the
		// activity stops.
		redPackageListView.stopRefresh();
		redPackageListView.stopLoadMore();
		redPackageListView.setPullLoadEnable(false);
		super.onStop();
	}

}
