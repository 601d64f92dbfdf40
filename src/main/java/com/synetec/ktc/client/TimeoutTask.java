/*
 * Runs when a request's timer expires. It reports a timeout only if the request's entry is still
 * in pendingMessages.
 */
package com.synetec.ktc.client;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.MessageOptions;

/**
 * 超时任务
 */
final class TimeoutTask implements Runnable {

	final SendTask sendTask;

	private final String key;

	TimeoutTask(SendTask sendTask, String key) {
		this.sendTask = sendTask;
		this.key = key;
	}

	@Override
	public void run() {
		// The timer entry is dropped because it has already run and needs no cancelling.
		sendTask.client.pendingTimeouts.remove(key);//超时时删除待超时任务
		MessageOptions options = sendTask.client.pendingMessages.remove(key);//超时时删除待处理的消息
		if (options != null) {//不为空时，调用监听器的超时处理方法
			ClientListener clientListener = options.getClientListener();
			if (clientListener != null) {
				clientListener.onTimeout(options);
			}
		}
	}
}
