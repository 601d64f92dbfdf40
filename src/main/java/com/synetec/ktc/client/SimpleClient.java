/*
 * Request client over TCP built on Apache MINA. send checks and stamps a MessageOptions, wraps its
 * listener in ResponseCallback and hands a SendTask to a cached pool, which connects, writes and
 * arms a TimeoutTask on the scheduler; replies arrive through SessionHandler. The three concurrent
 * maps, keyed by the request key, are the state these classes share: pendingMessages holds
 * requests awaiting a reply, pendingTimeouts the armed timers and sessionsByKey the open
 * connections. handler carries results to the main thread.
 */
package com.synetec.ktc.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.synetec.ktc.MainApplication;
import com.synetec.zycjcommon.AppContextHolder;
import com.synetec.zycjcommon.log.Logger2;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import zycj.ktc.network.ClientException;
import zycj.ktc.network.ExceptionMapper;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.NetworkException;
import zycj.ktc.network.codec.ConfigCodecFactory;
import zycj.ktc.network.codec.config.ConfigProvider;

/**
 * 客户端网络通道模块
 */
public final class SimpleClient {

	static String TAG = "TCSimpleClient";
	private int requestSeq;
	private ExecutorService executor = Executors.newCachedThreadPool();//创建缓冲线程池
	List<ExceptionMapper> errorFilters = new ArrayList<ExceptionMapper>();//网络异常过滤器（将一个内部异常转换为一个用户可解释的友好异常）
	private boolean initialized = false;
	/**
	 * 会话id（-1表示尚未获取）
	 */
	long sessionId = -1;

	/**
	 * Built in a field initializer, which runs before the constructor body, so AppContextHolder
	 * must already hold a context when a client is created.
	 */
	Handler handler = new ResponseHandler(this, AppContextHolder.getContext().getMainLooper());//创建响应处理程序
	
	private ConfigProvider codecProvider;//编解码配置文件提供者

	private String host;//服务器地址
	private int port;//服务器端口号
	ScheduledExecutorService scheduler;//定时任务线程池
	private NioSocketConnector connector;//NIO套接字连接器
	/**
	 * All three maps are created by init and keyed by each request's getDataKey string.
	 */
	ConcurrentHashMap<String, MessageOptions> pendingMessages;//待处理消息（存在读取、搜索、修改等操作）
	ConcurrentHashMap<String, ScheduledFuture<?>> pendingTimeouts;//待超时任务
	ConcurrentHashMap<String, IoSession> sessionsByKey;//会话分组

	public SimpleClient(ConfigProvider codecProvider, String host, int port,
						ScheduledExecutorService scheduler) {
		if (codecProvider == null) {
			throw new NullPointerException("Provider can not be NULL!");
		}
		this.codecProvider = codecProvider;
		this.host = host;
		this.port = port;
		this.scheduler = scheduler;
		init();
	}

	/**
	 * Each call builds a new connector with the logging filter, then the codec filter from
	 * codecProvider, a 20-second connect timeout and 1024-byte buffers, and sends its events to
	 * SessionHandler. It also replaces the three pending maps, dropping any entries they held.
	 */
	private synchronized void init() {
		Logger2.error(TAG, "Initializing client");
		pendingMessages = new ConcurrentHashMap<String, MessageOptions>();
		pendingTimeouts = new ConcurrentHashMap<String, ScheduledFuture<?>>();
		sessionsByKey = new ConcurrentHashMap<String, IoSession>();
		ConfigCodecFactory factory = new ConfigCodecFactory(codecProvider);//创建编解码配置文件工厂类对象
		connector = new NioSocketConnector();//创建NIO套接字连接器
		connector.getFilterChain().addLast("logger", new LoggingFilter());//设置日志过滤器
		connector.getFilterChain().addLast("codec",
				new ProtocolCodecFilter(factory));//设置编码和解码过滤器
		connector.setConnectTimeoutMillis(20L * 1000L);//设置连接超时时长
		SocketSessionConfig cfg = connector.getSessionConfig();//创建套接字会话配置对象实例
		cfg.setKeepAlive(false);//关闭TCP保活
		cfg.setReadBufferSize(1024);//设置阅读缓冲区大小
		cfg.setReceiveBufferSize(1024);//设置接收缓冲区容量
		cfg.setSendBufferSize(1024);//设置发送缓冲区容量
		cfg.setTcpNoDelay(true);//设置不使用Nagle算法的socket连接选项
		cfg.setWriteTimeout(20);//设置写超时时间
		cfg.setSoLinger(-1);//设置SO_LINGER选项
		connector.setHandler(new SessionHandler(this));//设置套接字通道管道服务的IoHandler

		initialized = true;
	}

	/**
	 * 连接至服务器端
	 */
	final IoSession connect() throws ClientException, NetworkException {
		ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getContext().
				getSystemService(Context.CONNECTIVITY_SERVICE);//获取连接通道管理实例对象
		boolean netWork = false;//是否存在网络连接（true:存在网络连接;false:不存在网络连接）
		// When no network reports CONNECTED, a NetworkException is thrown outside the try below,
		// so the caller gets it unwrapped.
		if(manager != null) {
			NetworkInfo[] infos = manager.getAllNetworkInfo();//获取所有可用网络
			if (infos != null && infos.length > 0) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						netWork = true;
						break;
					}
				}
			}
		}
		if (!netWork) {//不存在网络连接
			Logger2.error("connect", "网络未连接");//记录技术跟踪日志
			throw new NetworkException("网络未连接，请检查网络连接是否打开");
		}
		try {
			Logger2.error("connect", "开始建立网络连接");//记录技术跟踪日志
			InetSocketAddress address = new InetSocketAddress(this.host, this.port);//创建因特网套接字地址
			ConnectFuture future = connector.connect(address);//创建异步连接对象
			// Blocks the calling thread until the connect finishes or times out, which is why it
			// runs from SendTask on the pool.
			future.awaitUninterruptibly();
			IoSession session = future.getSession();//获取会话对象
			boolean succ = session != null && session.isConnected()
					&& !session.isClosing(); //判断会话对象是否建立套接字连接
			// Both the session state and the future must report connected. Otherwise the
			// NetworkException thrown here is caught just below.
			if (succ) {
				succ = future.isConnected();
			}
			if (!succ) {
				throw new NetworkException("未连接上服务器");
			}
			Logger2.error("connect", "网络连接成功");//记录技术跟踪日志

			return session;
		} catch (Exception e) {
			// Any failure while connecting, including the one above, reaches the caller as a
			// ClientException with the cause kept.
			Logger2.error(TAG, "connect>>" + e.getMessage());
			throw new ClientException("无法连接至服务器！", e);
		}
	}

	public final void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	public final void send(MessageOptions data) {
		if (!this.initialized) {
			init();
		}

		// A null options object or payload is rejected with an exception on the caller's thread.
		if (data == null || data.getData() == null) {//数据不能为空
			throw new NullPointerException("系统异常，未配置请求参数，请反馈意见或联系客服！");
		}

		// The content's text must be encodable in GBK. If it isn't, the caller's own listener, not
		// yet wrapped, gets onError right here on this thread and nothing is sent.
		Charset charset = Charset.forName("gbk");
		if (!charset.newEncoder().canEncode(data.getData().getContent()
				.toString())) {//数据内容须可用GBK编码
			data.getClientListener().onError(data,
					new Exception("内容无效，请重新输入！"));
			return;
		}
		// The payload is marked encrypted once, and one already at 1 is left as it is.
		if(data.getData().getEncrypted() == 1) {
			Logger2.error(TAG, "已经加密");
		} else {
			data.getData().setEncrypted((byte) 1);//标记数据内容为加密
		}


		Logger2.error(TAG, "request>>MessageOptions:" + data);

		// 代理回调处理：需对所有回调监听器进行拦截（成功回调、失败回调、超时回调）
		data.setClientListener(new ResponseCallback(this,
				data.getClientListener()));//设置客户端监听器（即：设置接口数据回调对象）

		// Exception mappers
		for (ExceptionMapper errorFilter : errorFilters) {
		}

		int reqId = requestSeq++;
		Logger2.error(TAG, "request>>sessionId：" + sessionId);
		// -1 means no session id yet. In that case the profile's stored id is used when a profile
		// exists; otherwise -1 is sent.
		if (sessionId == -1 && MainApplication.getInstance().getProfile() != null) {
			sessionId = MainApplication.getInstance().getProfile().getSessionId();
			Logger2.error(TAG, "request>>sessionId：" + sessionId);
		}

		data.getData().setSessionId(this.sessionId);
		data.getData().setId(reqId);//设置请求id
		// Defaults are applied before the key and timeout are read, so SendTask gets the final
		// values. A timeout that is still 0 becomes 20 seconds there.
		data.setDefaultTimeout();

		String key = (String) data.getDataKey();
		int timeout = data.getTimeout();
		executor.execute(new SendTask(this, key, data, timeout));//启动数据发送任务
	}

	/**
	 * 添加网络异常过滤器
	 *
	 * @param exceptionMapper 异常过滤器
	 */
	public final void addErrorFilter(ExceptionMapper exceptionMapper) {
		errorFilters.add(exceptionMapper);
	}
}
