/*
 * Base class for the app's screens. Each screen is added to MainApplication's activity list on
 * create and removed on destroy, with portrait orientation locked and the title bar removed. It
 * hosts the shared loading, version-update, no-balance and pay-password dialogs, whose buttons are
 * handled by small package-private listener classes that reach back into these package-visible
 * fields. The update flow runs checkVersion, then showVersionDialog, then VersionOkListener, then
 * downloadNewVersion, and installApk checks the signature before handing the APK to the system
 * installer. Dialogs, toasts and registration all use hostActivity as their context.
 */
package com.synetec.ktc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.util.verify.BNKeyVerifyListener;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.synetec.ktc.MainApplication;
import com.synetec.ktc.R;
import com.synetec.ktc.vo.VersionVo;
import com.synetec.ktc.widgets.download.DownloadManager;
import com.synetec.ktc.widgets.download.DownloadService;
import com.synetec.zycjcommon.AppConfig;
import com.synetec.zycjcommon.log.Logger2;
import com.synetec.zycjcommon.widgets.DownloadProgressDialog;
import com.synetec.zycjcommon.widgets.MessageDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;

public abstract class BaseActivity extends Activity {
    private DownloadManager downloadManager;
    /**
     * Context for dialogs, toasts, downloads and stack registration. The listener classes read it
     * through their activity reference.
     */
    public Activity hostActivity;
	/*  重写 onActivityResult */  
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data){  
    	Logger2.error("BaseActivity", "onActivityResult");
    	// Only result code 102 from a child screen triggers the subclass refresh; every result
    	// still reaches super.
    	if(resultCode == 102){
    		onDataRefresh();
    	}  
    	super.onActivityResult(requestCode, resultCode, data);  
    }
    /**
     * 描述：刷新信息
     */
    public abstract void onDataRefresh();
	/**
	 * At most one instance exists, because showLoading cancels the previous dialog before it
	 * replaces this field.
	 */
	protected MessageDialog loadingDialog;
    /**检查版本信息**/
	public VersionVo versionInfo;
	/**提示框**/
	Dialog versionDialog;
	TextView versionTitleView;
	TextView versionDescView;
	Button versionOkButton;
	Button versionCancelButton;
	/**下载进度框**/
	DownloadProgressDialog confirmDialog;
	/**密码弹框**/
	protected AlertDialog pwdDialog;
	protected TextView pwdTipView;
	Button pwdOkButton;
	Button pwdCancelButton;
	protected EditText pwdInput;
	protected EditText pwdInput1;
	protected EditText pwdInput2;
	protected EditText pwdInput3;
	protected EditText pwdInput4;
	protected EditText pwdInput5;
	protected EditText pwdInput6;
	protected TextView oldPwdLayout;
	/**  无余额提示框 */
	Button noMoneyCancelButton;
	Button noMoneySubmitButton;
	Dialog noMoneyDialog;
	/***
	 * 
	 * 描述：显示提示框
	 * @param message 错误信息
	 */
	protected final void showNoMoneyDialog(String message) {
		// The dialog is built only once. Its message text is set at that time, and later calls
		// just show the same dialog again.
		if(noMoneyDialog == null){
			LayoutInflater factory = getLayoutInflater();
			View layout = factory.inflate(R.layout.public_no_money_dialog, null);
			ViewUtils.inject(hostActivity, layout);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity).setView(layout);
			
			TextView messageTextView = (TextView) layout.findViewById(R.id.tv_message_no_money_dailog);
			// Concatenating with "" turns a null message into the text "null" instead of failing.
			messageTextView.setText(""+message);
			
			noMoneyCancelButton = (Button) layout.findViewById(R.id.btn_cannel_no_money_dailog);
			noMoneyCancelButton.setOnClickListener(new NoMoneyCancelListener(this));
			
			noMoneySubmitButton = (Button) layout.findViewById(R.id.btn_submit_no_money_dailog);
			noMoneySubmitButton.setOnClickListener(new RechargeClickListener(this));
			
			noMoneyDialog = builder.create();
		}
		
		noMoneyDialog.show();
	}
	/***
	 * 
	 * 描述：提示版本更新
	 * @param force 是否强制更新
	 */
	public final void showVersionDialog(boolean force){
		// Unlike the no-balance dialog, this one is rebuilt on every call, and the new views
		// replace the fields the version listeners read.
		AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
		LayoutInflater factory = hostActivity.getLayoutInflater();
		View layout = factory.inflate(R.layout.public_version, null);
		builder.setView(layout);
		
		ViewUtils.inject(hostActivity, layout);
		versionTitleView = (TextView) layout.findViewById(R.id.tv_version_title);
		versionDescView = (TextView) layout.findViewById(R.id.tv_desc_version);
		
		versionOkButton = (Button) layout.findViewById(R.id.btn_ok_version);
		versionOkButton.setOnClickListener(new VersionOkListener(this));
		versionCancelButton = (Button) layout.findViewById(R.id.btn_cannel_version);
		versionCancelButton.setOnClickListener(new VersionCancelListener(this));
		// Requires versionInfo to be non-null, which checkVersion ensures before calling.
		versionTitleView.setText("检测到最新版本V" + versionInfo.getVersionName() + ",发布时间："+ versionInfo.getUpdateTime() + ",是否现在更新？");
		versionDescView.setText("" + versionInfo.getDesc());
		
		versionDialog = builder.create();
		// For a forced update, the dismiss listener finishes this activity unless the dismissal
		// came from the OK button. For an optional update, the cancel button is made visible
		// instead.
		if(force){
			versionDialog.setOnDismissListener(new VersionDismissListener(this));
		} else {
			versionCancelButton.setVisibility(View.VISIBLE);
		}
		versionDialog.show();
	}
	/***
	 * 
	 * 描述：显示进度框
	 */
	public final void showLoading() {
		if (loadingDialog != null)
			loadingDialog.cancel();
		loadingDialog = new MessageDialog(hostActivity, getResources().getString(R.string.loading));
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}
	/***
	 * 
	 * 描述：隐藏进度框
	 */
	public final void hideLoading() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}
	/**
	 * VersionOkListener sets this just before dismissing. VersionDismissListener reads and resets
	 * it, so it can tell an OK dismissal of a forced update from any other.
	 */
	boolean downloadRequested = false;

	/** 导航初始化 */
	private BNaviEngineManager.NaviEngineInitListener naviInitListener = new NaviInitListener(this);
	

	public final void initNavi() {
		// The external storage path is passed only when storage is mounted; otherwise null is
		// passed.
		BaiduNaviManager.getInstance().initEngine(hostActivity,
				Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ?
						Environment.getExternalStorageDirectory().toString() : null,
				naviInitListener, new AuthResultListener(this));
	}

	
	
	private BNKeyVerifyListener keyVerifyListener = new KeyVerifyListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			// Registration here pairs with removeActivity in onDestroy. requestWindowFeature must
			// run before setContentView, so subclasses should set their content after calling
			// super.onCreate.
			MainApplication.getInstance().addActivity(hostActivity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	@Override
	protected void onDestroy() {
		MainApplication.getInstance().appActive = true;
		if (loadingDialog != null)
			loadingDialog.dismiss();
		// Unregisters the screen so that getTopActivity and exitApp no longer see it.
		MainApplication.getInstance().removeActivity(hostActivity);
		super.onDestroy();
	}
	
	protected final void checkVersion() {
		// Opens its own database handle rather than MainApplication's, and closes it in finally.
		DbUtils db = DbUtils.create(hostActivity, AppConfig.ktcDbName,
				AppConfig.ktcVersion, null);
		db.configAllowTransaction(true);
		try {
			versionInfo = db.findFirst(VersionVo.class);
			if(versionInfo != null) {
				// Types 2 and 3 show the dialog. Any other value, or no stored row at all, shows
				// nothing.
				switch (versionInfo.getUpdateType()) {
				
				case 2:
					// 普通更新
					showVersionDialog(false);
					break;
					
				case 3:
					// 强制更新
					showVersionDialog(true);
					break;
					
				default:
					break;
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}
	/***
	 * 
	 * 描述：下载新版本
	 */
	protected final void downloadNewVersion() {
		// Any earlier APK at the fixed path is deleted, so the download starts from an empty file.
		// A failure to queue the download is only logged.
		final String filepath = AppConfig.ktcDir + "ktc.apk";
		File file = new File(filepath);
		if (file.exists()) {
			file.delete();
		}
		try {
			downloadManager = DownloadService.getDownloadManager(hostActivity);
			// The callback receives the same path, so the install step reads the file this
			// download writes.
			downloadManager.addNewDownload(versionInfo.getUrl(), "新版本客户端", filepath, true, true, new DownloadCallback(this, filepath));
		} catch (Exception ex) {
			Logger2.error("", ""+ex.getMessage());
		}
	}
	/***
	 * 
	 * 描述：顯示消息信息提示框
	 * @param  activity
	 * @param string
	 * @param duration
	 */
	public static void showToast(Activity activity, String string ,int duration) {
		// The toast is centered on screen instead of appearing at the default bottom position.
		Toast t = Toast.makeText(activity, string, duration);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}
	/***
	 * 
	 * 描述：安装下载好的安装包
	 */
	static void installApk(BaseActivity activity, String filepath) {
		// The install is refused unless the archive is signed with the same certificates as the
		// installed app. A mismatch is logged and no installer is started.
		if (!isSignedLikeThisApp(activity, filepath)) {
			Logger2.error("BaseActivity", "apk signature mismatch: " + filepath);
			return;
		}
		Intent installIntent = new Intent();
		installIntent.setAction(Intent.ACTION_VIEW);
		installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A file URI with the APK MIME type is what routes this intent to the system package
		// installer.
		installIntent.setDataAndType(Uri.fromFile(new File(filepath)), "application/vnd.android.package-archive");
		activity.startActivity(installIntent);
	}
	/***
	 * 
	 * 描述：安装包的签名是否与当前应用一致
	 */
	private static boolean isSignedLikeThisApp(BaseActivity activity, String filepath) {
		PackageManager manager = activity.getPackageManager();
		PackageInfo archive = manager.getPackageArchiveInfo(filepath, PackageManager.GET_SIGNATURES);
		// An unparsable archive makes getPackageArchiveInfo return null, and an archive with no
		// signatures also counts as a mismatch.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = manager.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element, so both signature arrays must match in
			// length and order.
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
	/***
	 * 
	 * 描述：延时弹出软键盘，并将光标移到密码输入框末尾
	 */
	static boolean focusPwdInput(BaseActivity activity) {
		// Focus and the cursor move to the end of the text at once, while the keyboard is
		// requested 300 ms later from the Timer's thread by ShowInputTask.
		new Timer().schedule(new ShowInputTask(activity), 300L);
		activity.pwdInput.requestFocus();
		activity.pwdInput.setSelection(activity.pwdInput.getText().toString().length());
		return false;
	}
	/***
	 * 
	 * 描述：获取版本号
	 */
	public final int getVersionCode() {
		// Returns 0 when the package lookup fails; getVersionName returns "" in the same case.
		int version = 0;
		try{
		PackageManager manager = getApplicationContext().getPackageManager();
		PackageInfo info = manager.getPackageInfo(getPackageName(),0);
		version = info.versionCode;
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return version;
	}
	public final String getVersionName() {
		String version = "";
		try{
			PackageManager manager = getApplicationContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		}catch(PackageManager.NameNotFoundException e){
			e.printStackTrace();
		}
		return version;
	}
	@Override
	protected void onStop() {
		// Hides the loading dialog when the screen stops, so it does not stay up after the user
		// leaves.
		hideLoading();
		super.onStop();
	}
	/***
	 * 
	 * 描述：弹出输入密码弹框
	 */
	protected final void showPwdDialog(){
		// Builds a new dialog and replaces the input fields on every call, but does not show it;
		// the caller must call pwdDialog.show().
		LayoutInflater factory = getLayoutInflater();
		View layout = factory.inflate(R.layout.public_pay_pwd_input, null);
		ViewUtils.inject(hostActivity, layout);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity).setView(layout);
		
		pwdTipView = (TextView) layout.findViewById(R.id.tv_pwd_tip);
		pwdOkButton = (Button) layout.findViewById(R.id.btn_ok_pwd);
		pwdCancelButton = (Button) layout.findViewById(R.id.btn_cannel_pwd);
		
		pwdInput = (EditText) layout.findViewById(R.id.et_pwd);
		pwdInput1 = (EditText) layout.findViewById(R.id.et_pwd1);
		pwdInput2 = (EditText) layout.findViewById(R.id.et_pwd2);
		pwdInput3 = (EditText) layout.findViewById(R.id.et_pwd3);
		pwdInput4 = (EditText) layout.findViewById(R.id.et_pwd4);
		pwdInput5 = (EditText) layout.findViewById(R.id.et_pwd5);
		pwdInput6 = (EditText) layout.findViewById(R.id.et_pwd6);
		oldPwdLayout = (TextView) layout.findViewById(R.id.lay_pwd_old_dialog);
		oldPwdLayout.setOnTouchListener(new ActivityTouchListener(this));
		pwdDialog = builder.create();
		pwdInput.addTextChangedListener(new PinTextWatcher(this));
		pwdInput.setOnFocusChangeListener(new SoftInputFocusListener(this));
		// The OK button starts disabled, and no click listener is attached to it here.
		pwdOkButton.setEnabled(false);
		pwdCancelButton.setOnClickListener(new CancelClickListener(this));
	}
}
