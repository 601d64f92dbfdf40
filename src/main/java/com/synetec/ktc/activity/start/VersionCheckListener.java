/*
 * Handles the reply to a version check made from the splash screen. It always ends by calling
 * enterNextPage, whether the request failed, timed out or succeeded. A reply map with code 1 has a
 * version record computed and saved in the local database as a single VersionVo row. Any other
 * code shows the server's msg instead.
 */
package com.synetec.ktc.activity.start;

import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.synetec.ktc.R;
import com.synetec.ktc.vo.VersionVo;
import com.synetec.zycjcommon.AppConfig;

import java.util.HashMap;

import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.MessageOptions;

final class VersionCheckListener implements ClientListener {
	final SplashActivity activity;
	
	VersionCheckListener(SplashActivity splashActivity) {
		activity = splashActivity;
	}

	@Override
	public void onError(MessageOptions msg, Exception ex) {
		SplashActivity.showToast(
				activity.hostActivity,
				ex== null|| ex.getMessage() == null || ex.getMessage().equals("") ? activity.getResources().getString(R.string.net_error) : ex.getMessage(),
				Toast.LENGTH_LONG);
		activity.enterNextPage();
	}

	@Override
	public void onReceive(DataMessage msg) {
		// The content is cast to a HashMap. code, version and lowestSupport must be Integer and
		// fileSize must be Long, or the casts throw ClassCastException.
		HashMap<String, Object> map = (HashMap<String, Object>)msg.getContent();
		 int c = (Integer)map.get("code");
		 if(c == 1 ) {
			DbUtils db = DbUtils.create(activity.hostActivity, AppConfig.ktcDbName, AppConfig.ktcVersion, null);
			db.configAllowTransaction(true);
			try {
				// Reuses the first stored row, or a new one when the table is empty, so
				// saveOrUpdate keeps one record rather than adding one per launch.
				VersionVo versionVo = db.findFirst(VersionVo.class);
				if(versionVo == null) {
					versionVo = new VersionVo();
				}
				// Example with local version code 5: server version 5 gives type 1. Version 7 with
				// lowestSupport 4 gives type 2, and version 7 with lowestSupport 6 gives type 3.
				if ((Integer)map.get("version") <= activity.getVersionCode()) {
					versionVo.setUpdateType(1);// 不要升级提示
				} else {
					if((Integer)map.get("lowestSupport") <= activity.getVersionCode()) {
						versionVo.setUpdateType(2);// 普通升级提示
					} else {
						versionVo.setUpdateType(3);// 强制升级提示
					}
					// Detail fields are copied only when a newer version exists; for type 1 an
					// existing row keeps whatever details it held before.
					versionVo.setDesc(map.get("desc") + "");
					versionVo.setFileSize((Long)map.get("fileSize"));
					versionVo.setLowestSupport((Integer)map.get("lowestSupport"));
					versionVo.setUpdateTime(map.get("updateTime") + "");
					versionVo.setUrl(map.get("url") + "");
					versionVo.setVersion((Integer)map.get("version"));
					versionVo.setVersionName(map.get("versionName") + "");
				}
				db.saveOrUpdate(versionVo);
			} catch (DbException e) {
				// A database failure is only printed, and the flow still reaches enterNextPage.
				e.printStackTrace();
			} finally {
				// Closed in finally so the handle is released even when findFirst or saveOrUpdate
				// throws.
				db.close();
			}
		} else {
			SplashActivity.showToast(activity.hostActivity, map.get("msg").toString() + "", Toast.LENGTH_LONG);
		}
		activity.enterNextPage();
	}

	@Override
	public void onTimeout(MessageOptions msg) {
		SplashActivity.showToast(
				activity.hostActivity,
				activity.getResources().getString(R.string.time_out),
				Toast.LENGTH_LONG); 
		activity.enterNextPage();
	}
}
