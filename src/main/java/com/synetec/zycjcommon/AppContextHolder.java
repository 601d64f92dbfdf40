/*
 * Keeps one process-wide Context in a static field, which stays null until setContext is called.
 */
package com.synetec.zycjcommon;

import android.content.Context;

/**
 * 应用程序的Context持有者
 */
public final class AppContextHolder {

    private static Context context = null;

    /**
     * 获取Application的Context对象
     */
    public static Context getContext() {
    	return context;
    }
    
    /**
     * 设置Application的Context对象
     */
    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }

}
