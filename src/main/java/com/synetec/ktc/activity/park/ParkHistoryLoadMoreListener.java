/*
 * Handles the reply to a request for the next page of parking history on a
 * ParkHistoryListActivity. On every outcome it hides the loading indicator and stops the list's
 * load-more state. On success it appends the returned page to the adapter, and the server's
 * hasNext flag decides whether pulling for more stays enabled. Error and timeout disable further
 * loading and show a long toast.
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
 * 加载更多记录
 */
final class ParkHistoryLoadMoreListener implements
		ClientListener {
	
	/**
	 * Callback for loading the next page of parking history. Its records are appended with
	 * appendData, not set.
	 */
	final ParkHistoryListActivity activity;
	
	ParkHistoryLoadMoreListener(
			ParkHistoryListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onError(
			MessageOptions option, Exception exception) {
		activity.hideLoading();
		activity.listView.stopLoadMore();//停止加载更多
		// Loading more is switched off after a failure, so the user cannot keep pulling against a
		// request that just failed.
		activity.listView.setPullLoadEnable(false);
		String message = null;
		// A null exception, a null message or an empty message falls back to the net_error string.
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
		HashMap<String, Object> content = (HashMap<String, Object>) data.getContent();
		int code = (Integer)content.get("code");
		if(code == 1){//成功
			activity.noNetImage.setVisibility(View.GONE);
			Map<String,Object>[] contentList = (Map<String,Object>[])content.get("list");
			// An empty or missing page leaves the adapter untouched, but hasNext below still
			// decides whether paging continues.
			if(contentList != null && contentList.length > 0){
				// records is replaced by this page alone; the adapter keeps the full list through
				// appendData.
				activity.records = Arrays.asList(contentList);
				activity.adapter.appendData(activity.records);
				activity.adapter.notifyDataSetChanged();
			}
		}else{
			ParkHistoryListActivity.showToast(activity.hostActivity, "" + content.get("msg").toString(), Toast.LENGTH_LONG);
		}
		// These steps run for success and non-success codes alike, so hasNext is also read from a
		// reply with a failure code.
		activity.listView.stopLoadMore();//停止加载更多
		boolean hasNext = (boolean)content.get("hasNext");//判断是否有下一页
		if(hasNext){
			activity.listView.setPullLoadEnable(true);//继续加载更多
		}else{
			activity.listView.setPullLoadEnable(false);//停止加载更多
		}
	}

	@Override
	public final void onTimeout(MessageOptions option) {
		activity.hideLoading();
		activity.listView.stopLoadMore();//停止加载更多
		activity.listView.setPullLoadEnable(false);
		ParkHistoryListActivity.showToast(activity.hostActivity, activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}

}
