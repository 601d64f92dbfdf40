/*
 * Runs on the main looper given by SimpleClient. It hands each queued result to the listener in
 * msg.obj and picks the method from arg1 as set by ResponseCallback.
 */
package com.synetec.ktc.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

/**
 * 消息响应处理程序
 */
final class ResponseHandler extends Handler {

	final SimpleClient client;

	ResponseHandler(SimpleClient client, Looper loop) {
		super(loop);//调用父类实现
		this.client = client;
	}

	@Override
	public void handleMessage(Message msg) {
		ClientListener clientListener = (ClientListener) msg.obj;
		// 3 means a reply and 1 an error. Any other value, in practice 2, is handled as a timeout.
		if (msg.arg1 == 3) {
			clientListener.onReceive((DataMessage) msg.getData().get("DataMessage"));
			super.handleMessage(msg);
		} else if (msg.arg1 == 1) {
			clientListener.onError(
					(MessageOptions) msg.getData().getSerializable("messageOptions"),
					(Exception) msg.getData().get("Exception"));
		} else {
			clientListener.onTimeout((MessageOptions) msg.getData().getSerializable("messageOptions"));
		}
		super.handleMessage(msg);
	}
}
