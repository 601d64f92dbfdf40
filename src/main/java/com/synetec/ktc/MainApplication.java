/*
 * Holds process-wide state for the app: a list of live activities that screens register in and
 * exitApp walks, the cached start point and current point, and the logged-in profile. Profile and
 * config rows are read from and written to the local xUtils database, which initDb reopens on
 * every call and each caller closes in finally. Any database method must therefore call initDb
 * before it touches db. Points are loaded lazily from the "MyVo" preferences, falling back to the
 * default coordinates, and onLowMemory writes them back under the same keys. The key names in the
 * getters and in onLowMemory must stay in step.
 */
package com.synetec.ktc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.baidu.mapapi.SDKInitializer;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.synetec.ktc.activity.start.LoginActivity;
import com.synetec.ktc.crash.CrashHandler;
import com.synetec.ktc.service.ServiceConfig;
import com.synetec.ktc.vo.PointVo;
import com.synetec.ktc.vo.ConfigVo;
import com.synetec.ktc.vo.Profile;
import com.synetec.zycjcommon.AppConfig;
import com.synetec.zycjcommon.AppContextHolder;
import com.synetec.zycjcommon.log.Logger2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MainApplication extends Application {
    /**
     * onCreate points this at the instance the framework creates, so later getInstance calls
     * return that object.
     */
    static MainApplication instance;

    /**
     * Fallback values that getMyPoint and getStartPoint use when the preferences hold nothing
     * under their keys.
     */
    public static double defaultLatitude = 31.867549;
    public static double defaultLongitude = 117.291579;
    public static String defaultAddress = "安徽省政府";
    /**
     * Valid only between an initDb call and the close in that caller's finally block.
     */
    DbUtils db;
	private PointVo startPoint;
	private PointVo myPoint;
	private HashMap<String, Object> extras;
	private Profile profile;
	boolean initialized = true;
	/**
	 * Kept in registration order: the last element counts as the top activity, and exitApp
	 * finishes the activities in this order.
	 */
	private List<Activity> activityStack =new LinkedList<Activity>();

	public static MainApplication getInstance() {
        if (instance == null) {
        	instance = new MainApplication();
        }
        return instance;
    }

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else so that AppContextHolder and every later getInstance call see
		// the framework-created object.
		instance = this;
		appActive = true;
		AppContextHolder.setContext(instance);
		// The map SDK is initialized once per process, with the application context.
		SDKInitializer.initialize(getApplicationContext());
		/**崩溃处理**/
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		/**配置参数：每次启动取一次**/
		startService(new Intent(this, ServiceConfig.class));

	}
	private void initDb(){
		// Creates a fresh handle on each call, opened with the configured name and version and no
		// upgrade listener.
		db = DbUtils.create(instance, AppConfig.ktcDbName,
				AppConfig.ktcVersion, null);
		db.configAllowTransaction(true);
		if (AppConfig.debug) {
			db.configDebug(true);
		} 
	}


    /**
     * 添加Activity到堆栈
     */
    public final void addActivity(Activity activity)
    {
    	Logger2.error("MainApplication", "addActivity:" + activity.getClass().toString());
        activityStack.add(activity);
    }

    /**
     * A null argument is ignored, so the earlier point is kept and getMyPoint never falls back to
     * preferences because of it.
     */
    public final void setMyPoint(PointVo myPoint) {
    	if(myPoint != null)
    		this.myPoint = myPoint;
	}

    /**
     * The cache is updated before the write, so if saveOrUpdate fails (the error is only printed)
     * memory and the stored row can differ.
     */
    public final void saveProfile(Profile profile) {
    	if(profile != null){
    		this.profile = profile;
    		try {
    			initDb();
    			db.saveOrUpdate(profile);
    			
    		} catch (DbException e) {
    			e.printStackTrace();
    		} finally{
    			db.close();
    		}
    	} 
    }

	public final int getActivityCount() {
		if(activityStack != null && activityStack.size() > 1)
			return activityStack.size();
		return 0; 
	}

    /**
     * 从堆栈中移除Activity
     * @param activity
     */
    public final void removeActivity(Activity activity)
    {
    	try {
        	Logger2.error("MainApplication", "remove:" + activity.getClass().toString());
			activityStack.remove(activity);
		} catch (Exception e) {
		}
    }

	public final void setStartPoint(PointVo startPoint) {
		if(startPoint != null)
			this.startPoint = startPoint;
	}
    /**
     * 得到栈顶Activity
     */
    public final Activity getTopActivity() 
    {
    	// Returns the most recently added activity, or null when none is registered.
    	if(activityStack != null && activityStack.size() > 0)
    		return activityStack.get(activityStack.size()-1);
        return null;
    }

    /**
     * 结束当前所有Activity
     */
    public final void exitApp() 
    {
        // Every registered activity is finished and then System.exit(0) ends the process, so no
        // code after exitApp runs.
        for (Activity activity : activityStack) {
        	Logger2.error("MainApplication", "exit:" + activity.getClass().toString());
        	activity.finish();
        }
        System.exit(0);
    }

	public final Profile getProfile() {
		// Only the first call reads the database, taking the first Profile row, or null if the
		// table is empty. Later calls return the cache, so saveProfile and clearProfile must keep
		// this field in step with the table.
		if(profile == null){
			try {
				initDb();
				profile = db.findFirst(Profile.class);
				
			} catch (DbException e) {
				e.printStackTrace();
				getTopActivity().startActivityForResult(new Intent(getTopActivity(), LoginActivity.class), 1);
			} finally{
				db.close();
			}
		}
		
		return profile;
	}

	/** The stored app settings (ConfigVo row), or null when none is stored. */
	public final ConfigVo getConfig() {
		// Unlike getProfile, this reads the database on every call and caches nothing.
		ConfigVo config = null;
		try {
			initDb();
			config = db.findFirst(ConfigVo.class);
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return config;
	}

	public final PointVo getMyPoint() {
		if(myPoint == null){
		    // Coordinates are stored as strings and parsed back. With no stored value,
		    // defaultLatitude+"" gives "31.867549", which Double.parseDouble turns back into the
		    // same number.
		    SharedPreferences preferences = getSharedPreferences("MyVo", Context.MODE_PRIVATE);
			myPoint = new PointVo();
			myPoint.setLatitude(Double.parseDouble(preferences.getString("vo_my_lat", defaultLatitude+"")));
			myPoint.setLongitude(Double.parseDouble(preferences.getString("vo_my_lon", defaultLongitude+"")));
			myPoint.setAddress(preferences.getString("vo_my_addres", defaultAddress));
		}
		
		return myPoint;
	}

	public final PointVo getStartPoint() {
		// Same lazy restore as getMyPoint, but it reads the vo_start_ keys.
		if(startPoint == null){
		    SharedPreferences preferences = getSharedPreferences("MyVo", Context.MODE_PRIVATE);
			startPoint = new PointVo();
			startPoint.setLatitude(Double.parseDouble(preferences.getString("vo_start_lat", defaultLatitude+"")));
			startPoint.setLongitude(Double.parseDouble(preferences.getString("vo_start_lon", defaultLongitude+"")));
			startPoint.setAddress(preferences.getString("vo_start_addres", defaultAddress));
		}
		return startPoint;
	}

	public final void clearProfile() {
		try {
			// Deletes the stored row that matches the cached profile, then clears the cache so the
			// next getProfile reads the table again.
			if (profile != null){
				initDb();
				db.delete(profile);
				profile = null;
			}
			
		} catch (DbException e) {
			e.printStackTrace();
		}finally{
			db.close();
		}
	}
	/**
	 * Set true in onCreate and again by BaseActivity.onDestroy.
	 */
	public boolean appActive = true;
	@Override
	public void onLowMemory() {
		SharedPreferences preferences = getSharedPreferences("MyVo",
				Context.MODE_PRIVATE);
		// Each extras value is written as text through string concatenation. The count fields and
		// index go through Integer.parseInt, and isLubian records only whether that key is
		// present.
		if (extras != null) {
			preferences.edit().putString("areaName", extras.get("areaName") + "")
					.putString("areaAddr", extras.get("areaAddr") + "")
					.putInt("freeParkingNumber", Integer.parseInt(extras.get("freeParkingNumber") + ""))
					.putInt("totalParkingNumber", Integer.parseInt(extras.get("totalParkingNumber") + ""))
					.putString("lat", extras.get("lat") + "").putString("lon", extras.get("lon") + "")
					.putString("distance", extras.get("distance") + "")
					.putBoolean("isLubian", extras.get("isLubian") != null)
					.putString("isFree", extras.get("isFree") + "").putString("parkId", extras.get("parkId") + "")
					.putInt("index", Integer.parseInt(extras.get("index") + "")).commit();
		}
		// 保存起点坐标
		if (startPoint != null) {
			// Writes under the same keys getStartPoint reads, so the point can be rebuilt after
			// the field is lost. A null address is stored as the text "null".
			preferences.edit().putString("vo_start_lat", startPoint.getLatitude() + "")
					.putString("vo_start_lon", startPoint.getLongitude() + "")
					.putString("vo_start_addres", startPoint.getAddress() + "").commit();
		}
		if (myPoint != null) {
			preferences.edit().putString("vo_my_lat", myPoint.getLatitude() + "")
					.putString("vo_my_lon", myPoint.getLongitude() + "")
					.putString("vo_my_addres", myPoint.getAddress() + "").commit();
		}

		super.onLowMemory();
	}
}
