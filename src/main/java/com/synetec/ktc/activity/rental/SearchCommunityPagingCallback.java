/*
 * Handles load-more replies for the community search list. Success shows the list, hides the
 * no-network image and appends rows through addData. Errors and timeouts stop the load-more
 * footer, disable paging and show a toast. Every path first hides the loading indicator.
 */
package com.synetec.ktc.activity.rental;

import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class SearchCommunityPagingCallback implements ClientListener {
	final SearchCommunityListActivity activity;
	
	SearchCommunityPagingCallback(SearchCommunityListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(MessageOptions arg0, Exception e) {
		activity.hideLoading();
		activity.listView.stopLoadMore();
		activity.listView.setPullLoadEnable(false);
		String msg;
		if (e != null && null != e.getMessage() && !e.getMessage().equals(""))
			msg = e.getMessage();
		else
			msg = activity.getResources().getString(R.string.net_error);
		SearchCommunityListActivity.showToast(activity.hostActivity, msg, Toast.LENGTH_LONG);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(DataMessage arg0) {
		activity.hideLoading();
		HashMap<String, Object> resultMap = (HashMap<String, Object>)arg0.getContent();
		if ((int)resultMap.get("code") == 1){
			activity.listView.setVisibility(View.VISIBLE);
			activity.noNetImage.setVisibility(View.GONE);
			// Rows are appended only when present; resultList then holds only this page, while the
			// adapter keeps all pages.
			Map<String, Object>[] _list = (Map<String, Object>[]) resultMap.get("list");
			if (null != _list && _list.length > 0){
				// Printing the array reference writes its type and hash code to standard output,
				// not its contents.
				System.out.println(_list);
				activity.resultList = Arrays.asList(_list);
				activity.adapter.addData(activity.resultList);
				activity.adapter.notifyDataSetChanged();
				activity.listView.setHeaderText("刚刚");
			}
		}else{
			// A code other than 1 only shows the msg toast; the visibility of the list and the
			// image is unchanged.
			SearchCommunityListActivity.showToast(activity.hostActivity, "" + resultMap.get("msg").toString(), Toast.LENGTH_LONG);
		}
		activity.listView.stopLoadMore();

		// Paging stays on only while hasNext is true, and it is checked after success and failure
		// alike.
		if ((boolean)resultMap.get("hasNext"))
			activity.listView.setPullLoadEnable(true);
		else
			activity.listView.setPullLoadEnable(false);		
	}
	
	@Override
	public void onTimeout(MessageOptions arg0) {
		activity.hideLoading();
		activity.listView.stopLoadMore();
		activity.listView.setPullLoadEnable(false);
		SearchCommunityListActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
