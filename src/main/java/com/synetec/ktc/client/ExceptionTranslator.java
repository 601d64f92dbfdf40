/*
 * Error filter for SimpleClient: it turns socket failures into a readable network message and
 * opens the login screen when the message reports an expired session.
 */
package com.synetec.ktc.client;

import android.content.Intent;

import com.synetec.ktc.activity.start.LoginActivity;
import com.synetec.zycjcommon.AppContextHolder;

import java.net.SocketException;

import zycj.ktc.network.ExceptionMapper;

/**
 * 网络异常过滤器（将一个内部异常转换为一个用户可解释的友好异常）
 */
final class ExceptionTranslator implements ExceptionMapper {

	@Override
	public Exception map(Exception e) {
		if (e != null && e.getCause() != null
				&& e.getCause() instanceof SocketException) {
			// The socket exception is kept as the cause.
			e = new Exception("网络连接异常，请检查您的网络", e.getCause());
		} else {
			// A null exception or message counts as empty text.
			String msg = e != null && e.getMessage() != null ? e.getMessage() : "";
			if (msg.indexOf("会话失效") >= 0) {
				// NEW_TASK is needed because the start comes from the application context, not
				// from an Activity. The same exception is still returned afterwards.
				Intent intent = new Intent(AppContextHolder.getContext(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AppContextHolder.getContext().startActivity(intent);
			}
		}

		return e;
	}

}
