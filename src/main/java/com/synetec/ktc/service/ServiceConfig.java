/*
 * Starting this service sends one request through the shared ClientHelper, built as
 * MessageOptions(160004) with a string map naming the terminal and app type. The reply goes to a
 * ConfigResponseListener that holds this service, and onBind returns null.
 */
package com.synetec.ktc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;

import com.synetec.zycjcommon.log.Logger2;
import com.synetec.ktc.client.ClientHelper;
import zycj.ktc.network.MessageOptions;

/**
 * 配置参数
 */
public class ServiceConfig extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Logger2.info("Service", "onStart");
		MessageOptions options = new MessageOptions(160004);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("terminalType", "ADR");
		map.put("appType", "KTC");
		// p1 is sent with an empty value rather than left out of the map.
		map.put("p1", "");
		options.getData().setContent(map);
		options.setClientListener(new ConfigResponseListener(this));
		ClientHelper.getInstance().send(options);
		super.onStart(intent, startId);
	}
}
