/*
 * Wraps each request's own listener, so that every reply, error or timeout first updates the
 * client's shared state and then reaches that listener on the main thread. SimpleClient.send
 * installs it. SessionHandler, SendTask and TimeoutTask call it from pool or network threads. It
 * removes what remains of the request in pendingTimeouts, pendingMessages and sessionsByKey, then
 * posts a Message to client.handler for ResponseHandler. arg1 gives the kind: 3 is a reply, 1 an
 * error and 2 a timeout.
 */
package com.synetec.ktc.client;

import android.os.Bundle;
import android.os.Message;

import com.synetec.ktc.MainApplication;
import com.synetec.zycjcommon.log.Logger2;

import java.util.concurrent.ScheduledFuture;

import org.apache.mina.core.session.IoSession;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.ExceptionMapper;
import zycj.ktc.network.MessageOptions;

/**
 * <p>
 * 有时，我们需要在发起一次请求时根据不同的请求数据，选择不同的结果展示处理方式；<br>
 * 也有时，我们需要在请求的响应结果中执行诸如断开会话等操作，这种情况下，我们很难有机会在调用处修改对应的结果处理回调<br>
 * 为此，我们需要抽离客户端监听器（即：设置接口数据回调对象）<br>
 * 代理回调处理：需对所有回调监听器进行拦截</p>
 * <br>
 * 类描述：接口数据回调对象
 */
final class ResponseCallback implements ClientListener {

	final SimpleClient client;
	//响应结果的真正的回调监听
	private ClientListener callback;

	public ResponseCallback(SimpleClient client, ClientListener callback) {
		this.client = client;
		this.callback = callback;
	}

	/**
	 * 成功回调
	 * 参数：DataMessage 服务器返回的真实数据包装类（即 返回的数据内容）
	 * 此时为子线程，需切换到主线程刷新界面
	 */
	@Override
	public void onReceive(DataMessage data) {
		// A reply that carries a different session id replaces the client's id and, when a profile
		// exists, the stored one, so later requests send the new id.
		if(client.sessionId != data.getSessionId()) {
			client.sessionId = data.getSessionId();
			if (MainApplication.getInstance().getProfile() != null) {
				MainApplication.getInstance().getProfile().setSessionId(client.sessionId);
			}
		}

		Logger2.error(SimpleClient.TAG, "onReceive>>DataMessage:" + data);

		// The reply's getIdType must equal the getDataKey that SendTask stored under, or the
		// pending timer is not found and not cancelled.
		ScheduledFuture<?> sf = client.pendingTimeouts.remove(data
				.getIdType());//根据字符串操作，判断等待队列中是否存在请求id字符串，若存在，则删除
		if (sf != null) {//不为空
			sf.cancel(true);//取消定时任务
		}

		// 处理结果
		for (ExceptionMapper errorFilter : client.errorFilters) {
		}

		if (callback != null) {
			//通过Handler在主线程执行监听器onReceive方法
			Bundle bundle = new Bundle();
			// All three keys are put every time, with null where unused, so ResponseHandler reads
			// the same layout for each kind.
			bundle.putSerializable("Exception", null);
			bundle.putSerializable("messageOptions", null);
			bundle.putSerializable("DataMessage", data);
			Message msg = client.handler.obtainMessage();
			msg.arg1 = 3;
			msg.setData(bundle);
			msg.obj = callback;
			client.handler.sendMessage(msg);
		}
	}

	/**
	 * 失败回调
	 * 参数：MessageOptions 消息包装类  包含所有数据
	 * Exception 错误异常
	 */
	@Override
	@SuppressWarnings("finally")
	public void onError(MessageOptions options, Exception e) {
		// The timer, session and pending entry are removed first, so a later TimeoutTask for this
		// key finds nothing and stays silent.
		ScheduledFuture<?> sf = client.pendingTimeouts.remove(options
				.getDataKey());
		IoSession session = client.sessionsByKey.remove(options.getDataKey());
		client.pendingMessages.remove(options.getDataKey());
		try {
			if (sf != null) {
				sf.cancel(true);
			}

			Exception resultException = null;

			// Exception mappers：任一过滤器返回null时不再回调
			for (ExceptionMapper errorFilter : client.errorFilters) {
				// Each filter maps the original exception, and the last result is the one
				// delivered. With no filters the listener gets null. For example, a
				// SocketException cause passed through ExceptionTranslator arrives as the network
				// message.
				resultException = errorFilter.map(e);
				if (resultException == null) {
					return;
				}
			}

			if (callback != null) {
				//通过Handler在主线程执行监听器onError方法
				Bundle bundle = new Bundle();
				bundle.putSerializable("Exception", resultException);
				bundle.putSerializable("messageOptions", options);
				bundle.putSerializable("DataMessage", null);
				Message msg = client.handler.obtainMessage();
				msg.arg1 = 1;
				msg.setData(bundle);
				msg.obj = callback;
				client.handler.sendMessage(msg);
			}
		} finally {
			// The session is closed even when a filter stops the callback, since SendTask opens a
			// connection for each request.
			Logger2.error(SimpleClient.TAG, "1===disconnect>>SSSSSSSSSSSSSSSSS");
			if (session != null) {
				Logger2.error(SimpleClient.TAG, "2===disconnect>>SSSSSSSSSSSSSSSSS");
				session.close(true);
			}
		}
	}

	/**
	 * 超时回调
	 * 参数：MessageOptions 消息包装类  包含所有数据
	 */
	@Override
	public void onTimeout(MessageOptions options) {
		// Only the session is removed here, because TimeoutTask has already taken this key's
		// pending message and timer.
		IoSession session = client.sessionsByKey.remove(options.getDataKey());
		try {
			// Exception mappers
			for (ExceptionMapper errorFilter : client.errorFilters) {
			}

			if (callback != null) {
				//通过Handler在主线程执行监听器onTimeout方法
				Bundle bundle = new Bundle();
				bundle.putSerializable("Exception", null);
				bundle.putSerializable("messageOptions", options);
				bundle.putSerializable("DataMessage", null);
				Message msg = client.handler.obtainMessage();
				msg.arg1 = 2;
				msg.setData(bundle);
				msg.obj = callback;
				client.handler.sendMessage(msg);
			}
		} finally {
			Logger2.error(SimpleClient.TAG, "disconnect>>SSSSSSSSSSSSSSSSS");
			Logger2.error(SimpleClient.TAG, "1===disconnect>>SSSSSSSSSSSSSSSSS");
			if (session != null) {
				Logger2.error(SimpleClient.TAG, "2===disconnect>>SSSSSSSSSSSSSSSSS");
				session.close(true);
			}
		}
	}
}
