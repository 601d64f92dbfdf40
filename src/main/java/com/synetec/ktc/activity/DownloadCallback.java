/*
 * Drives a file download through the xUtils RequestCallBack hooks. onStart creates and shows a
 * progress dialog, onLoading feeds it byte counts, and onSuccess or a "416" failure passes the
 * saved file path to installApk. The dialog is stored in activity.confirmDialog, and every other
 * callback here reads that field, so they depend on onStart having run first.
 */
package com.synetec.ktc.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synetec.zycjcommon.widgets.DownloadProgressDialog;

import java.io.File;

final class DownloadCallback extends RequestCallBack<File> {
	private final String filePath;
	final BaseActivity activity;

	DownloadCallback(BaseActivity activity,final String filePath) {
		this.activity = activity;
		this.filePath = filePath;
	}

	@Override
	public final void onFailure(HttpException error,
			String msg) {
		activity.confirmDialog.dismiss();
		// A "416" message is handled like onSuccess: the file path is passed to installApk. Any
		// other failure only shows a toast.
		if (msg != null && msg.equals("416"))
			BaseActivity.installApk(activity, filePath);// 检测文件已被下载完成
		else {
			BaseActivity.showToast(activity.hostActivity,"网络异常", Toast.LENGTH_LONG);
		}
		// The host activity is finished after every failure, including the "416" install path,
		// whereas onSuccess leaves it open.
		activity.hostActivity.finish();
	}

	@SuppressLint("NewApi")
	@Override
	public final void onLoading(long total, long current,
			boolean isUploading) {
		activity.confirmDialog.setProgressValue((int)current);
		activity.confirmDialog.setMaxValue((int)total);
		super.onLoading(total, current, isUploading);
	}

	@Override
	public final void onStart() {

		activity.confirmDialog = new DownloadProgressDialog(activity.hostActivity);
		activity.confirmDialog.setMessage("正在下载");
		activity.confirmDialog.prepare();
		activity.confirmDialog.setCanceledOnTouchOutside(false);
		// Cancelling the dialog finishes the host activity through DownloadCancelListener; outside
		// touches are turned off so they cannot cancel it.
		activity.confirmDialog.setOnCancelListener(new DownloadCancelListener(this));
		activity.confirmDialog.show();
		super.onStart();
	}

	@Override
	public final void onSuccess(ResponseInfo<File> responseInfo) {
		activity.confirmDialog.dismiss();
		BaseActivity.installApk(activity, filePath);
	}
}
