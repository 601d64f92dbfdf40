/*
 * Lazy holder that builds one DownloadManager on the first synchronized call and returns the same
 * instance afterwards.
 */
package com.synetec.ktc.widgets.download;

import android.content.Context;

/**
 * 下载管理器的持有者
 */
public final class DownloadService {
	private static DownloadManager downloadManager;

	public static synchronized DownloadManager getDownloadManager(Context context) {
		if (downloadManager == null) {
			// The application context is kept, so the static field holds no activity.
			downloadManager = new DownloadManager(context.getApplicationContext());
		}
		return downloadManager;
	}
}
