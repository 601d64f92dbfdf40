/*
 * Handles the first-page reply of ParkHistoryListActivity directly as a ClientListener. Every
 * outcome hides the loading dialog, then sets the no-network image and the list's refresh and
 * load-more states. Code 1 with rows replaces the records field and the adapter's data together.
 * Every received reply then stops the refresh and lets hasNext decide pull-up.
 */
package com.synetec.ktc.activity.park;

import android.view.View;
import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

/**
 *
 * 下拉刷新记录
 */
final class ParkHistoryFirstPageListener implements
		ClientListener {
	
	/**
	 * Callback for the pull-to-refresh request of the parking history. A successful reply replaces
	 * the adapter's records instead of appending to them.
	 */
	final ParkHistoryListActivity activity;
	
	/**
	 * Keeps only the activity; all list state lives there.
	 */
	ParkHistoryFirstPageListener(
			ParkHistoryListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * On error the no-network image is shown and load-more is switched off. The list can then only
	 * be reloaded by pulling down again.
	 */
	@Override
	public final void onError(
			MessageOptions option, Exception exception) {
		activity.hideLoading();
		// The list's own visibility is not changed here; only a code-1 reply sets it to VISIBLE.
		activity.noNetImage.setVisibility(View.VISIBLE);
		activity.listView.stopRefresh();//停止下拉刷新
		activity.listView.setPullLoadEnable(false);//停止加载更多
		String message = null;
		// An exception with a null or empty message falls back to the generic network-error
		// string.
		if(exception != null && exception.getMessage() != null && !exception.getMessage().equals("")){
			message = exception.getMessage();
		}else{
			message = activity.getResources().getString(R.string.net_error);
		}
		ParkHistoryListActivity.showToast(activity.hostActivity, message, Toast.LENGTH_LONG);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onReceive(DataMessage data) {
		activity.hideLoading();
		// The content must be a HashMap; another type makes this cast throw.
		HashMap<String, Object> content = (HashMap<String, Object>) data.getContent();
		// "code" is unboxed directly, so every reply must carry it.
		int code = (Integer)content.get("code");
		if(code == 1){//成功
			activity.noNetImage.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			// list must arrive as an array of maps; a List would make this cast throw.
			Map<String,Object>[] contentList = (Map<String,Object>[])content.get("list");
			// A missing or empty list leaves the previously shown records and refresh time as they
			// were.
			if(contentList != null && contentList.length > 0){
				// The records field and the adapter get the same list, so the activity's copy
				// matches what is shown.
				activity.records = Arrays.asList(contentList);
				activity.adapter.setData(activity.records);
				activity.adapter.notifyDataSetChanged();
				// The header text is set only when rows arrived, matching the refresh-time rule
				// above.
				activity.listView.setHeaderText("刚刚");
			}
		}else{
			activity.noNetImage.setVisibility(View.VISIBLE);
			// A null msg makes toString throw, so failed replies must carry msg.
			ParkHistoryListActivity.showToast(activity.hostActivity, "" + content.get("msg").toString(), Toast.LENGTH_LONG);
		}
		// This runs for failed replies too, so "hasNext" must be present even when code is not 1.
		activity.listView.stopRefresh();//停止下拉刷新
		// The cast unboxes, so a null hasNext throws NullPointerException here.
		boolean hasNext = (boolean)content.get("hasNext");//判断是否有下一页
		// Example: hasNext true keeps pull-up on for the next page; false turns it off.
		if(hasNext){
			activity.listView.setPullLoadEnable(true);//继续加载更多
		}else{
			activity.listView.setPullLoadEnable(false);//停止加载更多
		}
	}

	@Override
	public final void onTimeout(MessageOptions option) {
		// A timeout changes the same views as an error; only the toast text differs.
		activity.hideLoading();
		activity.noNetImage.setVisibility(View.VISIBLE);
		activity.listView.stopRefresh();//停止下拉刷新
		activity.listView.setPullLoadEnable(false);//停止加载更多
		ParkHistoryListActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}

}
