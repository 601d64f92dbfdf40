/*
 * Handles the reply to a pull-down refresh of the message list. On success it hides the no-network
 * icon and shows the list; when items arrive it replaces the adapter's contents and sets the
 * header text to "刚刚". A failure reply, error or timeout shows the no-network icon. Every path
 * stops the refresh animation, and only a received reply whose hasNext is true enables
 * pull-to-load.
 */
package com.synetec.ktc.activity.my;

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
 * 描述：消息列表刷新回调
 */
final class SmsListRefreshCallback implements ClientListener{
	final SmsListActivity activity;
	SmsListRefreshCallback(SmsListActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onError(MessageOptions options,Exception ex){
		activity.hideLoading();
		activity.noNetIcon.setVisibility(View.VISIBLE);
		activity.listView.stopRefresh();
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
			activity.noNetIcon.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			Map<String,Object>[] maps = (Map<String,Object>[])map.get("list");
			// An empty success reply keeps the old items and header text. When items arrive,
			// setItems replaces the whole list, unlike load-more's addItems.
			if(maps!=null && maps.length > 0){
				activity.messages = Arrays.asList(maps);
				activity.adapter.setItems(activity.messages);
				activity.adapter.notifyDataSetChanged();
				activity.listView.setHeaderText("刚刚");
			}
		}else{
			activity.noNetIcon.setVisibility(View.VISIBLE);
			SmsListActivity.showToast(activity.hostActivity,"" + map.get("msg").toString(), Toast.LENGTH_LONG);
		}
		activity.listView.stopRefresh();
		// hasNext is read on the failure branch as well, so it decides pull-to-load for any
		// received reply.
		if((Boolean)map.get("hasNext")) activity.listView.setPullLoadEnable(true);
		else activity.listView.setPullLoadEnable(false);
	}
	@Override
	public final void onTimeout(MessageOptions options){
		activity.hideLoading();
		activity.noNetIcon.setVisibility(View.VISIBLE);
		activity.listView.stopRefresh();
		activity.listView.setPullLoadEnable(false);
		SmsListActivity.showToast(activity.hostActivity,activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
