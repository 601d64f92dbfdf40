/*
 * Service that sends one crash text to the server and stops when the send ends. onStartCommand
 * reads the "result" extra, wraps it in a map with terminal and app type, and sends it through
 * ClientHelper with the service itself as listener; each listener callback calls stopSelf.
 */
package com.synetec.ktc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.synetec.ktc.client.ClientHelper;
import com.synetec.zycjcommon.log.Logger2;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.tclient.MessageTypes;

/**
 * 上传崩溃信息（CrashHandler以"result"传入堆栈文字）
 */
public class ServiceCrash extends Service implements ClientListener {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String result = intent == null ? null : intent.getStringExtra("result");
		// A null intent or a missing extra stops the service at once with nothing sent.
		if (result == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		MessageOptions options = new MessageOptions(MessageTypes.UPLOAD_APP_ERROR);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("terminalType", "ADR");
		map.put("appType", "KTC");
		map.put("content", result);
		options.getData().setContent(map);
		options.setClientListener(this);
		ClientHelper.getInstance().send(options);
		// START_NOT_STICKY on both paths, so a killed service is not recreated to send again.
		return START_NOT_STICKY;
	}

	@Override
	public void onReceive(DataMessage msg) {
		stopSelf();
	}

	@Override
	public void onTimeout(MessageOptions msg) {
		stopSelf();
	}

	@Override
	public void onError(MessageOptions msg, Exception ex) {
		Logger2.error("ServiceCrash", "" + ex);
		stopSelf();
	}
}
