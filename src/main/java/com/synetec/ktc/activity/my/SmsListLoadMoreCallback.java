/*
 * Handles the reply to a load-more request for the message list. A successful reply with items
 * appends them to the adapter and refreshes it. For any received reply the footer loading stops,
 * and further loading is enabled only when hasNext is true. Errors and timeouts stop the footer
 * and disable pull-to-load.
 */
package com.synetec.ktc.activity.my;

import android.widget.Toast;

import com.synetec.ktc.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

/**
 * 描述：消息加载更多回调
 */
final class SmsListLoadMoreCallback implements ClientListener{
	final SmsListActivity activity;
	SmsListLoadMoreCallback(SmsListActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onError(MessageOptions options,Exception ex){
		activity.hideLoading();
		activity.listView.stopLoadMore();
		activity.listView.setPullLoadEnable(false);
		String msg = activity.getResources().getString(R.string.net_error);
		if(ex!=null && ex.getMessage()!=null && !ex.getMessage().equals(""))
			msg = ex.getMessage();
		SmsListActivity.showToast(activity.hostActivity,msg, Toast.LENGTH_LONG);
	}
	@SuppressWarnings("unchecked")
	@Override
	public final void onReceive(DataMessage message){
		activity.hideLoading();
		HashMap<String,Object> map = (HashMap<String,Object>)message.getContent();
		if((Integer)map.get("code")==1){
			Map<String,Object>[] maps = (Map<String,Object>[])map.get("list");
			// An empty or missing list changes nothing, and activity.messages keeps its previous
			// value.
			if(maps!=null && maps.length > 0){
				// messages holds only this page, while the adapter accumulates pages through
				// addItems.
				activity.messages = Arrays.asList(maps);
				activity.adapter.addItems(activity.messages);
				activity.adapter.notifyDataSetChanged();
			}
		}else{
			SmsListActivity.showToast(activity.hostActivity,"" + map.get("msg").toString(), Toast.LENGTH_LONG);
		}
		activity.listView.stopLoadMore();
		// hasNext is read for failure replies too, so those also decide whether pull-to-load stays
		// enabled.
		if((Boolean)map.get("hasNext")) activity.listView.setPullLoadEnable(true);
		else activity.listView.setPullLoadEnable(false);
	}
	@Override
	public final void onTimeout(MessageOptions options){
		activity.hideLoading();
		activity.listView.stopLoadMore();
		activity.listView.setPullLoadEnable(false);
		SmsListActivity.showToast(activity.hostActivity,activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
