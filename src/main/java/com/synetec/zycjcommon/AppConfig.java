/*
 * Holds app-wide settings as mutable statics: a debug flag, the server address, per-package
 * storage paths, database names, versions and API URLs. Derived paths and URLs are concatenated
 * once at class load, so later reassigning a base such as ktcDir or apiBaseUrl leaves them
 * unchanged.
 */
package com.synetec.zycjcommon;

public final class AppConfig {
	public static boolean debug = true;
	
	public static String host = "appserver.example";
	public static int port = 8900;
	
	/** ktc安装包路径 */
    public static String ktcDir = "/sdcard/ktc/";
	public static String ktcApkPath = ktcDir + "ktc.apk";
	public static String ktcPatchPath = ktcDir + "ktc.patch";
	public static String ktcDbName = "ktc.db";
	public static int ktcVersion = 1;
	
	public static String ydyDir = "/sdcard/ydy/";
	public static String ydyApkPath = ydyDir + "ydy.apk";
	public static String ydyPatchPath = ydyDir + "ydy.patch";
	public static String ydyDbName = "ktcydy.db";
	public static int ydyVersion = 1;
	
	
	public static String apiBaseUrl = "http://api.example/api/";
	public static String parkListUrl = apiBaseUrl + "park/list/";
	public static String parkDetailUrl = apiBaseUrl + "park/detail/";
}
