/*
 * Personal center screen, rebuilt from the application's profile each time it resumes. With no
 * mobile number it opens login for a result; otherwise it fills the mobile and plate fields and
 * sends a menu-info request whose reply goes to a listener holding this activity. The item
 * handlers open account, red packet, coupon, rental, message and setting screens. share shows a
 * share dialog with the app icon, which is first saved as a JPEG file.
 */
package com.synetec.ktc.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.activity.BaseActivity;
import com.synetec.ktc.activity.money.AccountActivity;
import com.synetec.ktc.activity.money.ActivityListActivity;
import com.synetec.ktc.activity.money.RedPackageListActivity;
import com.synetec.ktc.activity.money.YhqMyListActivity;
import com.synetec.ktc.activity.my.PersonalActivity;
import com.synetec.ktc.activity.my.SettingActivity;
import com.synetec.ktc.activity.my.SmsListActivity;
import com.synetec.ktc.activity.rental.MyRentalListActivity;
import com.synetec.ktc.activity.start.LoginActivity;
import com.synetec.ktc.client.ClientHelper;
import com.synetec.ktc.vo.Profile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import zycj.ktc.network.MessageOptions;

/**
 * 个人中心
 */
public class MenuActivity extends BaseActivity {

	@ViewInject(R.id.title_text)
	TextView titleView;
	@ViewInject(R.id.mobile)
	TextView mobileText;
	@ViewInject(R.id.plateno)
	TextView plateNoText;
	@ViewInject(R.id.platestatus)
	TextView plateStatusText;

	@ViewInject(R.id.rotate_text)
	TextView qianghbView;

	@ViewInject(R.id.hb_num)
	TextView redPackageText;

	@ViewInject(R.id.youhuiquan)
	TextView couponText;

	@ViewInject(R.id.user_icon)
	ImageView avatarView;

	@ViewInject(R.id.rental_text)
	TextView rentalText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the base class can already use hostActivity.
		hostActivity = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		ViewUtils.inject(hostActivity);
		titleView.setText("我的");
	}

	@Override
	protected void onResume() {
		// Logged-in state is judged only by whether the profile has a mobile number, so the
		// menu-info request is sent only when one exists.
		Profile user = MainApplication.getInstance().getProfile();
		if (user.getMobile() == null) {
			startActivityForResult(new Intent(hostActivity, LoginActivity.class), 1);
			mobileText.setText("");
		} else {
			Profile profile = MainApplication.getInstance().getProfile();
			mobileText.setText("" + profile.getMobile());
			// A plate counts as bound only when it is non-null and non-empty; otherwise the label
			// shows just its prefix and the status text becomes visible with the unbound message.
			if (profile.getPlateno() != null && !"".equals(profile.getPlateno())) {
				plateStatusText.setVisibility(View.GONE);
				plateNoText.setText("" + profile.getPlateno());
			} else {
				plateNoText.setText("车牌号：");
				plateStatusText.setVisibility(View.VISIBLE);
				plateStatusText.setText("未绑定");
			}
			onDataRefresh();
		}
		super.onResume();
	}

	@OnClick(R.id.back)
	public void back(View view) {
		// Back starts MainActivity with a new intent, and this screen is not finished here.
		startActivity(new Intent(hostActivity, MainActivity.class));
	}

	@OnClick(R.id.my)
	public void my(View view) {
		startActivity(new Intent(hostActivity, PersonalActivity.class));
	}
	
	@OnClick(R.id.share)
	public void share(View view){

		// ShareSDK is initialized before the OnekeyShare dialog is built. The image path comes
		// from saveIconToSdcard and is passed on as returned, including its failure result.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle("快停车");
		oks.setTitleUrl("http://img.parking-app.example/share.html");
		oks.setText("快停车不错哦，你也试试吧！");
		oks.setImagePath(saveIconToSdcard());
		oks.setUrl("http://img.parking-app.example/share.html");
		oks.setSite(getString(R.string.app_name));
		
		oks.setSiteUrl("http://img.parking-app.example/share.html");
		
		// This OnekeyShare setting makes authorization go through the web page instead of an
		// installed client's single sign-on.
		oks.disableSSOWhenAuthorize();
		// 启动分享GUI
		oks.show(this);
	}
	
	/**
	 * 说明： 把应用图标保存到SD卡，返回路径；失败时返回空串
	 */
	private String saveIconToSdcard(){
		// The path is assigned inside the File constructor call. The icon is written only when the
		// file does not exist yet, so a file already at that path is reused as it is. The JPEG is
		// written at quality 100, and any Throwable, including a failed decode or write, resets
		// the returned path.
		String path = "";
		try
		{
			File file = new File(path= "/sdcard/ic_launcher.jpg");
			if (!file.exists())
			{
				file.createNewFile();
				Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.appicon);
				FileOutputStream fos = new FileOutputStream(file);
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			path = "";
		}
		return path;
	}

	@OnClick(R.id.item_money)
	public void item_money(View view) {
		startActivity(new Intent(hostActivity, AccountActivity.class));
	}

	@OnClick(R.id.item_hb)
	public void item_hb(View view) {
		startActivity(new Intent(hostActivity, RedPackageListActivity.class));
	}

	@OnClick(R.id.item_qianghb)
	public void item_qianghb(View view) {
		// Same target as item_hb: both items open the red packet list.
		startActivity(new Intent(hostActivity, RedPackageListActivity.class));
	}

	@OnClick(R.id.rental)
	public void rental(View view) {
		startActivity(new Intent(hostActivity, MyRentalListActivity.class));
	}

	@OnClick(R.id.item_yhq)
	public void item_yhq(View view) {
		// Uses request code 1, the same code onResume uses for the login screen.
		startActivityForResult(new Intent(hostActivity, YhqMyListActivity.class), 1);
	}

	@OnClick(R.id.activity)
	public void activity(View view) {
		startActivity(new Intent(hostActivity, ActivityListActivity.class));
	}

	@OnClick(R.id.message)
	public void message(View view) {
		startActivity(new Intent(hostActivity, SmsListActivity.class));
	}

	@OnClick(R.id.setting)
	public void setting(View view) {
		startActivity(new Intent(hostActivity, SettingActivity.class));
	}

	/**
	 * Sends only the terminal type; the reply is handled by MenuInfoCallback, which receives this
	 * activity.
	 */
	@Override
	public final void onDataRefresh() {
		MessageOptions opt = new MessageOptions(15000101);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("terminalType", "ADR");
		opt.getData().setContent(parameters);
		opt.setClientListener(new MenuInfoCallback(this));
		ClientHelper.getInstance().send(opt);
	}
}
