/*
 * Lazily builds one shared SimpleClient for the app. On the first call it reads the codec XML from
 * the raw resources, takes host and port from AppConfig, gives the client a single-thread
 * scheduler for request timeouts and installs ExceptionTranslator as its error filter. Later calls
 * return the same object.
 */
package com.synetec.ktc.client;

import android.content.Context;
import android.os.Looper;
import android.util.SparseIntArray;

import com.synetec.ktc.R;
import com.synetec.zycjcommon.AppConfig;
import com.synetec.zycjcommon.AppContextHolder;
import com.synetec.zycjcommon.log.Logger2;

import java.io.InputStream;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import zycj.ktc.network.codec.config.XmlConfigLoader;

/**
 * 网络通道的单例获取
 */
public final class ClientHelper {

	static String TAG = "TCClientHelper";

	/**
	 * Filled once, when the class loads, with codes 0 and 10000, each mapped to 1.
	 */
	public static SparseIntArray resultCodes = new SparseIntArray();
	static {
		resultCodes.put(0, 1);
		resultCodes.put(10000, 1);
	};

	private static SimpleClient instance;

	/**
	 * 获取网络通道
	 */
	public static synchronized SimpleClient getInstance() {
		Logger2.error("TCClientHelp", "INSTANCE  1");//记录技术跟踪日志
		// Synchronized, so two callers can't both see null and build two clients. While no context
		// is registered nothing is built and null is returned, so a later call tries again.
		if (instance == null) {
			Logger2.error("TCClientHelp", "INSTANCE  2");//记录技术跟踪日志
			Context ctx = AppContextHolder.getContext();
			if (ctx != null) {
				try {
					InputStream stream = ctx.getResources().openRawResource(R.raw.codec);//获取IO输入流
					XmlConfigLoader codecProvider = new XmlConfigLoader(stream);//创建编码配置文件加载器对象
					String host = AppConfig.host;//获取服务器地址
					int port = AppConfig.port;//获取服务器端口号
					Logger2.error(TAG, "host=" + host + ", port=" + port);//记录技术跟踪日志
					instance = new SimpleClient(codecProvider, host, port,
							new ScheduledThreadPoolExecutor(1));//创建网络通道实例对象
					instance.addErrorFilter(new ExceptionTranslator());//设置网络异常过滤器
				} catch (Exception e) {
					// A failure while loading or building is only logged, together with the thread
					// it ran on, and is not rethrown, so the caller may get null.
					if(Looper.myLooper() != Looper.getMainLooper()){//获取消息循环对象
						Logger2.error(TAG, "Exception>>zi子线程");
					}else{
						Logger2.error(TAG, "Exception>>主线程");
					}
				}
			}
		}
		return instance;
	}
}
