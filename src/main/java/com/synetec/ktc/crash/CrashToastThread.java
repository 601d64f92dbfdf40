/*
 * Shows the crash toast from a non-UI thread by giving that thread its own looper.
 */
package com.synetec.ktc.crash;

import android.os.Looper;
import android.widget.Toast;

/**
 * 程序崩溃时弹出提示的线程
 */
final class CrashToastThread extends Thread {
	
	final CrashHandler crashHandler;
	
	CrashToastThread(CrashHandler crashHandler) {
		super();
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(crashHandler.context, "很抱歉,程序出现异常,即将退出", Toast.LENGTH_SHORT).show();
		// loop() does not return, so this thread runs until the process ends.
		Looper.loop();// 循环当前线程的消息队列，使Toast得以显示
	}
}
