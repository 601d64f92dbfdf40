/*
 * Settings screen that links to sharing, feedback, about, version check and logout. onCreate reads
 * the first stored VersionVo row from the local xUtils database and chooses between showing the
 * installed version name and a new-version icon. Logout goes through a confirmation dialog whose
 * confirm and cancel listeners are separate classes. The version check sends a request handled by
 * SettingVersionCheckCallback.
 */
package com.synetec.ktc.activity.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.vo.VersionVo;
import com.synetec.zycjcommon.AppConfig;

import java.util.HashMap;

import zycj.ktc.network.MessageOptions;

/**
 * 我的设置页面
 * 
 * 
 */
public class SettingActivity extends BaseActivity {
	
	@ViewInject(R.id.tv_version)
	TextView versionText;
	@ViewInject(R.id.iv_new_record)
	ImageView newRecordIcon;
	@ViewInject(R.id.tv_title)
	TextView titleView;

	LayoutInflater inflater;

	@OnClick(R.id.iv_back)
	public void back(View v) {
		this.finish();
	}

	@OnClick(R.id.iv_share)
	public void share(View v) {
		// Builds a plain-text send intent carrying a fixed promotional message and download
		// address, and lets the user pick the receiving app.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra(Intent.EXTRA_TITLE, "分享");
		intent.putExtra(Intent.EXTRA_TEXT, "快停车不错哦，你也试试吧！" +
				"http://www.app-download.example/apk/app.apk");

		// The chooser dialog is titled with this activity's title.
		startActivity(Intent.createChooser(intent, this.getTitle()));
	}

	@OnClick(R.id.rl_sugg)
	public void fankui(View v) {

		this.startActivity(new Intent(this, FankuiActivity.class));
	}

	@OnClick(R.id.rl_about)
	public void about(View v) {

		this.startActivity(new Intent(this, AboutActivity.class));
	}

	@OnClick(R.id.rl_quit)
	public void quit(View v) {
		// Nothing happens on tap alone; SettingLogoutClickListener runs only when the user
		// confirms with the positive button.
		new AlertDialog.Builder(this.hostActivity).setTitle("提示")
				.setMessage("是否确认退出？")
				.setNegativeButton("取消", new SettingDialogNoOpListener(this))
				.setPositiveButton("确定", new SettingLogoutClickListener(this))
				.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.hostActivity = this;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ViewUtils.inject(this.hostActivity);

		this.inflater = this.getLayoutInflater();

		this.titleView.setText("我的设置");
		
		// Opens the database named by AppConfig at AppConfig's version; the finally block below
		// closes it on every path.
		DbUtils db = DbUtils.create(hostActivity, AppConfig.ktcDbName, AppConfig.ktcVersion, null);
		db.configAllowTransaction(true);
		try {
			// findFirst returns the first stored VersionVo row, or null when the table has none.
			this.versionInfo = db.findFirst(VersionVo.class);

			if (this.versionInfo != null) {
				// Update types 2 and 3 both hide the version text and show the new-version icon;
				// any other value, for example 1, shows "V " plus the version name and hides the
				// icon.
				switch (this.versionInfo.getUpdateType()) {
				case 2:
					this.versionText.setVisibility(View.GONE);
					this.newRecordIcon.setVisibility(View.VISIBLE);
					break;
				case 3:
					this.versionText.setVisibility(View.GONE);
					this.newRecordIcon.setVisibility(View.VISIBLE);
					break;
				default:
					this.versionText.setVisibility(View.VISIBLE);
					this.versionText.setText("V " + getVersionName());
					this.newRecordIcon.setVisibility(View.GONE);
					break;
				}
			}
		} catch (DbException e) {
			// A database failure is only printed, so the screen keeps its layout defaults for both
			// views.
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	@Override
	public final void onDataRefresh() {
	}

	@OnClick(R.id.rl_virsion)
	public void virsion(View v) {
		// Unlike the other requests in this package, this one shows no loading indicator before
		// sending.
		MessageOptions messageOptions = new MessageOptions(160002);

		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("terminalType", "ADR");
		requestMap.put("appType", "KTC");

		messageOptions.getData().setContent(requestMap);
		messageOptions.setClientListener(new SettingVersionCheckCallback(this));

		ClientHelper.getInstance().send(messageOptions);
	}
}
