/*
 * Downloader that posts onStart on the main thread, then copies the URL body into the target file
 * on a new thread named after fileName. With autoResume and an existing file it asks for the rest
 * with a Range header and appends; a 200 reply starts over from zero. Progress, success and
 * failure callbacks are all posted through one main-looper Handler.
 */
package com.synetec.ktc.widgets.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载：在后台线程下载到目标文件，回调在主线程执行；续传时服务器答416表示文件已下载完成
 */
public final class DownloadManager {
	private final Context context;
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread posts them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	DownloadManager(Context context) {
		this.context = context;
	}

	public void addNewDownload(final String url, final String fileName, final String target, final boolean autoResume,
			final boolean autoRename, final RequestCallBack<File> callback) {
		handler.post(new Runnable() {
			public void run() {
				callback.onStart();
			}
		});
		new Thread(new Runnable() {
			public void run() {
				download(url, new File(target), autoResume, callback);
			}
		}, "download " + fileName).start();
	}

	private void download(String url, final File file, boolean autoResume, final RequestCallBack<File> callback) {
		try {
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			// Bytes already on disk; e.g. a 40000-byte partial file with autoResume sends Range:
			// bytes=40000-.
			long done = autoResume && file.exists() ? file.length() : 0;
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int status = conn.getResponseCode();
			// 416 goes to onFailure with the message "416" and the file is left as it is.
			if (status == 416) {
				fail(callback, new HttpException("416"), "416");
				return;
			}
			if (status != 200 && status != 206) {
				fail(callback, new HttpException("HTTP " + status), "" + status);
				return;
			}
			if (status == 200) {
				// A 200 carries the whole body, so the count resets and the file is overwritten
				// instead of appended.
				done = 0;
			}
			// E.g. 40000 done plus a 60000-byte body gives 100000; an unknown length of -1 makes
			// total one less than done.
			final long total = done + conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file, done > 0);
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at the end of the stream; the > 0 test also stops on a zero-length
			// read.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				done += n;
				// A final copy per chunk, because the posted runnable runs later while done keeps
				// changing.
				final long current = done;
				handler.post(new Runnable() {
					public void run() {
						callback.onLoading(total, current, false);
					}
				});
			}
			out.close();
			in.close();
			handler.post(new Runnable() {
				public void run() {
					callback.onSuccess(new ResponseInfo<File>(file));
				}
			});
		} catch (Exception e) {
			// Any exception, including an I/O error mid-copy, becomes onFailure with its message
			// or, if that is null, its toString text.
			fail(callback, new HttpException(e), e.getMessage() == null ? e.toString() : e.getMessage());
		}
	}

	private void fail(final RequestCallBack<File> callback, final HttpException e, final String msg) {
		handler.post(new Runnable() {
			public void run() {
				callback.onFailure(e, msg);
			}
		});
	}
}
