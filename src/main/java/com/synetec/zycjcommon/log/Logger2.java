/*
 * Writes to android.util.Log only when AppConfig.debug was true at class load; the final silent
 * copies ignore any later change to the flag.
 */
package com.synetec.zycjcommon.log;

import android.util.Log;

import com.synetec.zycjcommon.AppConfig;

public final class Logger2 {

	static boolean silent = AppConfig.debug ? false : true;
	private static final boolean silentSource = silent; // 原始策略相关  
    private static final boolean traceSilent = silent;   // Debug策略相关

    private static final boolean infoSilent = silent;    // Info策略相关

    private static final boolean warnSilent = silent;    // Warn策略相关

    private static final boolean errorSilent = silent;   // Error策略相关
    
    /**
     * With debug true, silent is false, so this reaches Log.i.
     */
    public static void info(String tag, String msg) {
		if (!infoSilent) {
			Log.i(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		if (!errorSilent) {
			Log.e(tag, msg);
		}
	}
}
