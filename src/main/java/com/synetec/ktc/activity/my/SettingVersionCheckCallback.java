/*
 * Processes the server's version-check reply for the settings screen. On code 1 it loads the first
 * stored VersionVo row, or a new one, and compares the reply's version and lowestSupport with the
 * installed version code. It records update type 1, 2 or 3, shows a toast or the version dialog,
 * and saves the row back. Unlike the other callbacks, it hides no loading indicator.
 */
package com.synetec.ktc.activity.my;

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

/**
 * 描述：版本检测回调
 */
final class SettingVersionCheckCallback implements ClientListener{
	final SettingActivity activity;
	SettingVersionCheckCallback(SettingActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onError(MessageOptions options, Exception ex) {
		String msg = activity.getResources().getString(R.string.net_error);
		if(ex!=null && ex.getMessage()!=null && !ex.getMessage().equals(""))
			msg = ex.getMessage();
		SettingActivity.showToast(activity.hostActivity,msg, Toast.LENGTH_LONG);
	}
	@SuppressWarnings("unchecked")
	@Override
	public final void onReceive(DataMessage message) {
		HashMap<String,Object> map = (HashMap<String,Object>)message.getContent();
		if((Integer)map.get("code")==1){
			// 版本检测
			DbUtils dbUtils = DbUtils.create(activity.hostActivity,AppConfig.ktcDbName,AppConfig.ktcVersion,null);
			dbUtils.configAllowTransaction(true);
			try {
				activity.versionInfo = dbUtils.findFirst(VersionVo.class);
				if(activity.versionInfo==null){
					activity.versionInfo = new VersionVo();
				}
				// An equal or lower server version means no update: server 5 with installed 5
				// gives type 1 and only a toast, and the row's other fields stay as stored.
				if((Integer)map.get("version") <= activity.getVersionCode()){
					activity.versionInfo.setUpdateType(1); // 不必升级
					SettingActivity.showToast(activity.hostActivity, "您已是最新版本！", Toast.LENGTH_LONG);
				}else{
					activity.versionInfo.setDesc(map.get("desc")+"");
					activity.versionInfo.setFileSize((Long)map.get("fileSize"));
					activity.versionInfo.setLowestSupport((Integer)map.get("lowestSupport"));
					activity.versionInfo.setUpdateTime(map.get("updateTime")+"");
					activity.versionInfo.setUrl(map.get("url")+"");
					activity.versionInfo.setVersion((Integer)map.get("version"));
					activity.versionInfo.setVersionName(map.get("versionName")+"");
					// With a newer server version, lowestSupport decides. With installed 4 and
					// server 6, lowestSupport 3 gives type 2 and showVersionDialog(false), while
					// lowestSupport 5 gives type 3 and showVersionDialog(true).
					if((Integer)map.get("lowestSupport") <= activity.getVersionCode()){
						// 不低于最低支持版本，可选升级
						activity.versionInfo.setUpdateType(2); // 可选升级
						activity.showVersionDialog(false);
					}else{
						// 小于最低版本号，必须升级
						activity.versionInfo.setUpdateType(3); // 必须升级
						activity.showVersionDialog(true);
					}
					
				}
				// Saved in both branches, so the stored row reflects this check's update type.
				dbUtils.saveOrUpdate(activity.versionInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}finally{
				dbUtils.close();
			}
		}else{
			SettingActivity.showToast(activity.hostActivity,map.get("msg").toString()+"", Toast.LENGTH_LONG);
		}
	}
	@Override
	public final void onTimeout(MessageOptions options) {
		SettingActivity.showToast(activity.hostActivity,activity.getResources().getString(R.string.time_out), Toast.LENGTH_LONG);
	}
}
