/*
 * Sends one request on a pool thread. It opens a new connection, records the request under its
 * key, writes the payload and arms a TimeoutTask.
 */
package com.synetec.ktc.client;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.session.IoSession;

import com.synetec.zycjcommon.log.Logger2;

import zycj.ktc.network.MessageOptions;

/**
 * 数据发送任务
 */
final class SendTask implements Runnable {

	final SimpleClient client;

	private final String key;
	private final MessageOptions options;
	private final int timeoutSeconds;

	SendTask(SimpleClient client, String key, MessageOptions options,
			int timeoutSeconds) {
		this.client = client;
		this.key = key;
		this.options = options;
		this.timeoutSeconds = timeoutSeconds;
	}

	@Override
	public void run() {//数据异步发送处理过程
		IoSession session = null;
		try {

			// 连接到服务器
			session = client.connect();
			// Stored before the write, so a reply that comes back at once can be matched by
			// SessionHandler.
			client.pendingMessages.put(key, options);//保存待处理消息
			client.sessionsByKey.put(key, session);//保存待发送的已建立连接的会话对象
			// 向服务器端发送数据参数
			session.setAttribute("LOCAL_MSG_KEY", key);
			session.write(options.getData());//异步发送数据
			Logger2.error("connect", "数据发送完成");//记录技术跟踪日志

			// 产生超时定时任务
			ScheduledFuture<?> schedule = client.scheduler.schedule(new TimeoutTask(
							this, key), timeoutSeconds == 0 ? 20 : timeoutSeconds,
					TimeUnit.SECONDS);//创建超时定时任务
			// The timer was armed with timeoutSeconds, or with 20 seconds when that is 0. It is
			// stored so that a reply or an error can cancel it.
			client.pendingTimeouts.put(key, schedule);//保存待超时任务
			options.getData().setContent(null);
		} catch (Exception e) {
			// Any failure, including no network or no server connection, goes to the wrapped
			// listener's onError on this thread.
			options.getClientListener().onError(options, e);//客户端监听器需以消息的形式最终回到主线程中，调用响应处理程序
		}
	}
}
