/*
 * Process-wide handler for uncaught exceptions. init installs the single instance as the default
 * handler. On a crash it shows a toast from a helper thread, gathers the stack traces, passes them
 * to ServiceCrash, then closes the app and ends the process.
 */
package com.synetec.ktc.crash;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.synetec.ktc.MainApplication;
import com.synetec.ktc.service.ServiceCrash;
import com.synetec.zycjcommon.log.Logger2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序了.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /** 系统默认的UncaughtException处理类 */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /** CrashHandler实例 */
    private static CrashHandler INSTANCE = new CrashHandler();
    private Map<String, String> deviceInfo = new HashMap<String, String>();


    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    /** 保证只有一个CrashHandler实例 */
    private CrashHandler() {
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    Context context;

    /**
     * 初始化
     * @param ctx 上下文
     */
    public void init(Context ctx) {
        // The context is kept for the toast and the service start, so init must run before any
        // crash reaches this handler.
        context = ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();//获取系统默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);//设置该CrashHandler为程序的默认处理器
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (throwable != null) {
            new CrashToastThread(this).start();
            // 收集异常及其所有cause的堆栈信息
            final StringWriter result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            Throwable cause = throwable;
            // Walks the cause chain and prints each throwable's trace into one string.
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            printWriter.close();
            String crashInfo = result.toString();
            Logger2.error("CarshHandler", "=========" + crashInfo);
            // The gathered text is passed to ServiceCrash under the extra "result".
            context.startService(new Intent(context, ServiceCrash.class).putExtra("result", crashInfo));
            MainApplication.getInstance().exitApp();
            // Shutdown follows at once: the app is closed, then the process is killed, then the VM
            // exits with status 1.
            Process.killProcess(Process.myPid()); //结束进程
            System.exit(1); //结束java虚拟机
        }
    }
}
