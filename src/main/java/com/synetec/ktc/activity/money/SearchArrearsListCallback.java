/*
 * Handles the server reply to a fresh arrears-list query for SearchArrearsListActivity, writing
 * straight into its views, adapter and fields. Timeout and error both hide the loading state, show
 * the no-network icon, end the pull-to-refresh and turn off loading more. A success reply replaces
 * the adapter's rows and fills the arrear count and total money; a non-success code hides the
 * summary block and toasts the server message. After any parsed reply, the hasNext flag decides
 * whether further pages can be pulled.
 */
package com.synetec.ktc.activity.money;

import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;
import com.synetec.ktc.util.MoneyUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

class SearchArrearsListCallback implements ClientListener {

	final SearchArrearsListActivity searchArrearsListActivity;

	SearchArrearsListCallback(SearchArrearsListActivity searchArrearsListActivity) {
		this.searchArrearsListActivity = searchArrearsListActivity;
	}

	@Override
	public void onTimeout(MessageOptions options) {
		searchArrearsListActivity.hideLoading();
		searchArrearsListActivity.noNetIcon.setVisibility(View.VISIBLE);
		searchArrearsListActivity.listView.stopRefresh();
		// With no page loaded, load-more stays off until a later reply sets it from hasNext.
		searchArrearsListActivity.listView.setPullLoadEnable(false);
		searchArrearsListActivity.showToast(searchArrearsListActivity.hostActivity, searchArrearsListActivity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}

	@Override
	public void onError(MessageOptions options, Exception arg1) {
		searchArrearsListActivity.hideLoading();
		searchArrearsListActivity.noNetIcon.setVisibility(View.VISIBLE);
		searchArrearsListActivity.listView.stopRefresh();
		searchArrearsListActivity.listView.setPullLoadEnable(false);
		String msg = null;
		// The exception's own message is used only when it is non-null and non-empty; otherwise
		// the net_error string resource is shown.
		if(arg1!=null && arg1.getMessage()!=null && !arg1.getMessage().equals("")){
			msg = arg1.getMessage();
		}else{
			msg = searchArrearsListActivity.getResources().getString(R.string.net_error);
		}
		searchArrearsListActivity.showToast(searchArrearsListActivity.hostActivity, msg, Toast.LENGTH_LONG);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(DataMessage arg1) {
		searchArrearsListActivity.hideLoading();
		// The whole reply map is stored on the activity as infoMap, replacing any earlier reply.
		searchArrearsListActivity.infoMap = (HashMap<String, Object>) arg1.getContent();
		// Unboxing the code value means a reply without a code key throws NullPointerException;
		// only code 1 counts as success.
		if (((Integer) searchArrearsListActivity.infoMap.get("code")) == 1) {
			searchArrearsListActivity.noNetIcon.setVisibility(View.GONE);
			searchArrearsListActivity.listView.setVisibility(View.VISIBLE);
			searchArrearsListActivity.dateLayout.setVisibility(View.VISIBLE);
			Map<String, Object>[] lists = (Map<String, Object>[]) searchArrearsListActivity.infoMap.get("list");
			// An empty or missing list leaves the adapter's previous rows in place.
			if (lists != null && lists.length > 0) {
				// Arrays.asList wraps the array in a fixed-size list backed by it.
				searchArrearsListActivity.arrearList = Arrays.asList(lists);
				searchArrearsListActivity.adapter.setItems(searchArrearsListActivity.arrearList);
				searchArrearsListActivity.adapter.notifyDataSetChanged();
				searchArrearsListActivity.listView.setHeaderText("刚刚");
			}

			// Prefixing "" turns the value into text, so a missing count shows as "null".
			searchArrearsListActivity.arrearTotalCountText.setText("" + searchArrearsListActivity.infoMap.get("arrearTotalCount"));
			searchArrearsListActivity.totalMoneyText.setText(MoneyUtil.fenToYuanLong(searchArrearsListActivity.infoMap.get("totalMoney")) + "元");
			searchArrearsListActivity.topLayout.setVisibility(View.VISIBLE);

		} else {
			searchArrearsListActivity.topLayout.setVisibility(View.GONE);
			searchArrearsListActivity.noNetIcon.setVisibility(View.VISIBLE);
			// toString needs msg to be present; a reply without it throws NullPointerException.
			searchArrearsListActivity.showToast(searchArrearsListActivity.hostActivity, "" + searchArrearsListActivity.infoMap.get("msg").toString(), Toast.LENGTH_LONG);
		}
		searchArrearsListActivity.listView.stopRefresh();
		// A reply without hasNext throws on unboxing; true re-enables pulling for the next page.
		if ((Boolean) searchArrearsListActivity.infoMap.get("hasNext")) {
			searchArrearsListActivity.listView.setPullLoadEnable(true);
		} else {
			searchArrearsListActivity.listView.setPullLoadEnable(false);
		}
	}

}
