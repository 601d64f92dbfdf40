/*
 * Sends request messages to one TCP server through an Apache MINA connector and delivers each
 * reply, error or timeout to the caller's ClientListener. request() stamps the message with the
 * current session id and a new message id. It then hands two tasks to the executor: one connects
 * or reuses the shared session, records the options under their data key and writes them; the
 * other reports a timeout after the configured number of seconds. Replies arrive through
 * SimpleIoHandler, which finds the pending options by the reply's id type. CallbackWrapper cancels
 * the timer, and LogonListener records the logon result and wakes logon(), which blocks until
 * then. msgSending, sessions and scheduledTimerTask share the same data key and are used from both
 * executor threads and MINA I/O threads.
 */
package zycj.ktc.tclient;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import zycj.ktc.network.ClientException;
import zycj.ktc.network.ClientListener;
import zycj.ktc.network.DataMessage;
import zycj.ktc.network.ExceptionMapper;
import zycj.ktc.network.MessageOptions;
import zycj.ktc.network.NetworkException;
import zycj.ktc.network.codec.ConfigCodecFactory;
import zycj.ktc.network.codec.config.ConfigProvider;

/**
 * request() stamps every message with sessionId, which is 0 until a logon reply arrives and again
 * after logout(), so requests sent before logon() carry 0.
 */
public class TCSimpleClient {
    final Logger log = LoggerFactory.getLogger(TCSimpleClient.class);
    /**
     * Mappers consulted in CallbackWrapper.onError; each maps the original exception, and a null
     * result stops delivery to the wrapped listener.
     */
    List<ExceptionMapper> globalEventListeners = new ArrayList<ExceptionMapper>();
    /**
     * Pending requests by data key; an entry lives from just before its write until a reply, an
     * error or the timeout task removes it.
     */
    ConcurrentHashMap<String, MessageOptions> msgSending;
    /**
     * Timeout futures by data key; destroy() waits until this map is empty.
     */
    ConcurrentHashMap<String, ScheduledFuture<?>> scheduledTimerTask;
    private NioSocketConnector connector;
    private boolean initialized = false;
    private ConfigProvider provider;
    private String host;
    private int port;
    private ScheduledExecutorService scheduledExecutor;
    /**
     * Session attribute holding the data key of the latest request written on a session; each new
     * request on the shared session overwrites it.
     */
    private static final String LOCAL_MSG_KEY = "LOCAL_MSG_KEY";

    /**
     * Current session id
     */
    long sessionId = 0;

    /**
     * Logon result get by invoking logon function.
     */
    Object lastLogonResult;
    /**
     * Monitor that logon() waits on; LogonListener and CallbackWrapper.onError set logonFinished
     * and notify it.
     */
    Object logonLock = new Object();
    boolean logonFinished;
    private int msgId;
    /**
     * Session used by each pending key, read by hasPendingOn to decide whether a session may be
     * closed.
     */
    ConcurrentHashMap<String, IoSession> sessions;
    /**
     * Connection shared by all requests; a request replaces it only when it is null or no longer
     * connected.
     */
    IoSession session;

    /**
     * Builds the connector at once through init(); only a null provider is rejected, and
     * scheduledExecutor is first used by request().
     */
    public TCSimpleClient(ConfigProvider provider, String host, int port,
                          ScheduledExecutorService scheduledExecutor) {
        if (provider == null)
            throw new NullPointerException("Provider can not be NULL!");
        this.provider = provider;
        this.host = host;
        this.port = port;
        this.scheduledExecutor = scheduledExecutor;
        this.init();
    }

    /**
     * connect to remote server
     */
    final IoSession connect() throws ClientException {
        try {
            ConnectFuture future = connector.connect(new InetSocketAddress(host,
                    port));
            // Blocks the calling executor thread until the connect attempt finishes, ignoring
            // interrupts.
            future.awaitUninterruptibly();
            IoSession session = future.getSession();
            // Both the session state and the future must report connected; the NetworkException
            // thrown otherwise is caught below, so callers see a ClientException after the cause
            // is logged.
            if (isConnected(session) && future.isConnected())
                return session;
            else
                throw new NetworkException("未连接上服务器");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new ClientException("无法连接上服务器", e);
        }
    }

    /**
     * disconnect remote server
     */
    final void disconnect(IoSession session) {
        if (session != null)
            session.close(true);
    }

    /**
     * Post-increment counter starting at 0, shared by requests and heartbeats; after
     * Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
     */
    final int generateMsgId() {
        return msgId++;
    }

    /**
     * Creates fresh maps and a new connector; runs from the constructor and again from logon() or
     * request() after destroy() clears initialized.
     */
    private synchronized void init() {
        log.info("Initializing client...");
        msgSending = new ConcurrentHashMap<String, MessageOptions>();
        scheduledTimerTask = new ConcurrentHashMap<String, ScheduledFuture<?>>();
        sessions = new ConcurrentHashMap<String, IoSession>();
        ConfigCodecFactory codecFactory = new ConfigCodecFactory(provider);
        connector = new NioSocketConnector();
        // On reads the logger sees raw bytes before the codec decodes them; on writes the codec
        // encodes first and the logger then sees the encoded data.
        connector.getFilterChain().addLast("logger", new LoggingFilter());
        connector.getFilterChain().addLast("codec",
                new ProtocolCodecFilter(codecFactory));
        SocketSessionConfig sessionConfig = connector.getSessionConfig();
        sessionConfig.setKeepAlive(false);
        sessionConfig.setReadBufferSize(1024);
        sessionConfig.setReceiveBufferSize(1024);
        sessionConfig.setSendBufferSize(1024);
        // MINA takes these in seconds: a write stuck for 20 s fails, and 60 s with neither reads
        // nor writes fires sessionIdle, which sends the heartbeat below.
        sessionConfig.setWriteTimeout(20);
        sessionConfig.setSoLinger(-1);
        sessionConfig.setIdleTime(IdleStatus.BOTH_IDLE, 60);
        connector.setHandler(new SimpleIoHandler());
        initialized = true;
    }

    /**
     * Stops all activies and disconnects from the host.
     */
    public synchronized void destroy() {
        log.debug("Destroying this client.");
        // Spin until tasks are done.
        while (scheduledTimerTask.size() > 0) {
            log.debug("Tasks still runing, waiting...");
            try {
                wait(500);
            } catch (InterruptedException e) {
                log.warn(
                        "TCSimpleClient: Interrupted wait() while executing destroy",
                        e);
            }
        }
        if (connector != null)
            connector.dispose();
        connector = null;
        // After this, request() and logon() call init() again because initialized is false.
        msgSending = null;
        initialized = false;
    }

    public IoConnector getConnector() {
        return connector;
    }

    public Object getLastLogonResult() {
        return lastLogonResult;
    }

    /**
     * Linear scan over the pending keys comparing session identity; it keeps a shared session open
     * while another request still waits on it.
     */
    private boolean hasPendingOn(IoSession s) {
        for (String k : msgSending.keySet()) {
            if (sessions.get(k) == s)
                return true;
        }
        return false;
    }

    public boolean isConnected(IoSession session) {
        return session != null && session.isConnected()
                && !session.isClosing();
    }

    /**
     * Used to create a session instance of a client.
     */
    public synchronized Object logon(MessageOptions options)
            throws ClientException {
        if (!initialized) {
            this.init();
        }

        // Clears the previous sessionId, result and finished flag before the logon request is
        // stamped, so the logon message goes out with session id 0.
        this.logout();
        // Once request() adds its CallbackWrapper, callbacks pass through CallbackWrapper, then
        // LogonListener, then the caller's listener.
        options.setClientListener(new LogonListener(options.getClientListener()));
        try {
            this.request(options);
        } catch (Exception e) {
            if (e instanceof ClientException) {
                throw (ClientException) e;
            } else {
                throw new ClientException(e.getMessage(), e);
            }
        }

        // Spin until we're done.
        synchronized (this.logonLock) {
            // Polls every 200 ms until a reply, error or timeout sets logonFinished; for example,
            // with getTimeout() 0 and no reply, the 20 s timeout task releases the loop and null
            // is returned. Interrupts are logged and the wait goes on.
            while (!logonFinished) {
                try {
                    logonLock.wait(200);
                } catch (InterruptedException e) {
                    log.warn(
                            "TCSimpleClient: Interrupted wait() while executing logon",
                            e);
                }
            }
        }

        return this.lastLogonResult;
    }

    public void logout() {
        this.sessionId = 0;
        this.lastLogonResult = null;
        this.logonFinished = false;
    }

    public void registerGlobalEventListener(ExceptionMapper mapper) {
        globalEventListeners.add(mapper);
    }

    /**
     * Returns before anything is sent; the send and the timeout are both scheduled on
     * scheduledExecutor, and the outcome reaches only the listener.
     */
    public void request(MessageOptions options) {
        if (!this.initialized) {
            this.init();
        }
        if (options == null || options.getData() == null)
            throw new NullPointerException(
                    "Data to be transferred can not be null!");

        // The wrapper is installed before the send task reads getClientListener(), so every
        // callback path first clears the key's entries and cancels its timer.
        options.setClientListener(new CallbackWrapper(options.getClientListener()));
        for (ExceptionMapper mapper : globalEventListeners) {
        }
        final int id = this.generateMsgId();
        options.getData().setSessionId(this.sessionId);
        options.getData().setId(id);
        // The data key ties the three maps to the reply, whose getIdType() must equal it; two
        // pending requests with the same key overwrite each other's entries.
        final String key = (String) options.getDataKey();
        int timeOut = options.getTimeout();
        // 未设置超时则20秒超时
        if (timeOut == 0) {
            timeOut = 20;
        }

        scheduledExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on an executor thread; a failed connect or write goes to the wrapper's
                    // onError, which cancels any timer it finds for the key and closes the
                    // session.
                    if (session == null || !session.isConnected()) {
                        session = connect();
                    }
                    // Entries are stored before the write so that a reply arriving on an I/O
                    // thread can find them.
                    msgSending.put(key, options);
                    sessions.put(key, session);
                    session.setAttribute(LOCAL_MSG_KEY, key);
                    session.write(options.getData());
                } catch (Exception e) {
                    options.getClientListener().onError(options, e);
                }
            }
        });
        ScheduledFuture<?> sf = scheduledExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                // Removing from msgSending claims the request: if a reply already took the entry,
                // this returns null and nothing is reported.
                scheduledTimerTask.remove(key);
                // If the message is still pending, it has timed out.
                MessageOptions msgOptions = msgSending.remove(key);
                log.warn("Running scheduled timeout check : key={}, message={}",
                        key, msgOptions);
                if (msgOptions != null) {
                    // Tell the client that there was a timeout calling the method.
                    ClientListener listener = msgOptions.getClientListener();
                    if (listener != null) {
                        listener.onTimeout(msgOptions);
                    }
                }
            }
        }, timeOut, TimeUnit.SECONDS);
        scheduledTimerTask.put(key, sf);
    }

    /**
     * Wraps the specified client listener with default client listeners, which unregisters the msg from the local list.
     */
    class CallbackWrapper implements ClientListener {
        private ClientListener listener;

        public CallbackWrapper(ClientListener listener) {
            this.listener = listener;
        }

        @Override
        public void onError(MessageOptions options, Exception e) {
            // All three entries for the key are cleared before any listener runs, and the session
            // that key used is closed in the finally block.
            ScheduledFuture<?> timerTask = scheduledTimerTask.remove(options
                    .getDataKey());
            IoSession session = sessions.remove(options.getDataKey());
            msgSending.remove(options.getDataKey());
            try {
                if (timerTask != null) {
                    timerTask.cancel(true);
                }

                Exception except = e;
                // A mapper returning null swallows the error.
                for (ExceptionMapper mapper : globalEventListeners) {
                    except = mapper.map(e);
                    if (except == null) {
                        if (listener instanceof LogonListener) {
                            logonFinished = true;
                            lastLogonResult = null;
                            synchronized (logonLock) {
                                logonLock.notify();
                            }
                        }
                        return;
                    }
                }

                if (listener != null) {
                    listener.onError(options, except);
                }
            } finally {
                disconnect(session);
            }
        }

        @Override
        public void onReceive(DataMessage message) {
            // Looks up the timer by the reply's id type, the same value the request used as its
            // data key.
            ScheduledFuture<?> timerTask = scheduledTimerTask
                    .remove(message.getIdType());
            // 有返回值后 关闭定时Task
            if (timerTask != null)
                timerTask.cancel(true);
            for (ExceptionMapper mapper : globalEventListeners) {
            }

            if (listener != null) {
                listener.onReceive(message);
            }
        }

        @Override
        public void onTimeout(MessageOptions options) {
            log.warn("CallbackWrapper#onTimeout {}, listener={}", options,
                    listener);
            // The timeout task has already removed the msgSending and timer entries; this drops
            // the session entry and closes that session after the listener runs.
            IoSession session = sessions.remove(options.getDataKey());
            try {
                for (ExceptionMapper mapper : globalEventListeners) {
                }

                if (listener != null) {
                    // If the client listener cares, let them know the method has timed out.
                    log.warn("CallbackWrapper#onTimeout executing internal wrapped listener");
                    listener.onTimeout(options);
                }
            } finally {
                disconnect(session);
            }
        }
    }

    /**
     * Records the logon outcome in lastLogonResult and sessionId, sets logonFinished and notifies
     * logonLock so logon() can return, then forwards to the caller's listener.
     */
    final class LogonListener implements ClientListener {

        private ClientListener listener;

        public LogonListener(ClientListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onError(MessageOptions options, Exception e) {
            logonFinished = true;
            lastLogonResult = null;

            log.error("TCSimpleClient: Logon failed", e);

            synchronized (logonLock) {
                logonLock.notify();
            }

            if (listener != null) {
                listener.onError(options, e);
            }
        }

        @Override
        public final void onReceive(DataMessage message) {
            // The flag and result are set before notify so the polling loop sees them; the
            // sessionId from this reply is stamped onto later requests.
            logonFinished = true;
            lastLogonResult = message.getContent();
            sessionId = message.getSessionId();

            synchronized (logonLock) {
                logonLock.notify();
            }

            if (listener != null) {
                listener.onReceive(message);
            }
        }

        @Override
        public final void onTimeout(MessageOptions options) {
            logonFinished = true;
            lastLogonResult = null;

            log.error("TCSimpleClient: Logon timed out");

            synchronized (logonLock) {
                logonLock.notify();
            }

            if (listener != null) {
                listener.onTimeout(options);
            }
        }
    }

    /**
     * These callbacks run on the connector's I/O threads, concurrently with request tasks on the
     * executor.
     */
    class SimpleIoHandler implements IoHandler {
        @Override
        public void exceptionCaught(IoSession session, Throwable cause) {
            log.error("Caught exception", cause);
            log.error("Caught exception, session:{}", session);
            // Only the latest key written on this session is known, so only that request is
            // failed; its wrapper clears the maps and closes the session.
            String localKey = (String) session.getAttribute(LOCAL_MSG_KEY);
            if (localKey != null) {
                MessageOptions options = msgSending.remove(localKey);
                if (options != null && options.getClientListener() != null) {
                    options.getClientListener().onError(options, new ClientException(cause));
                }
            }
            disconnect(session);
        }

        @Override
        public void inputClosed(IoSession session) {
            session.close(true);
        }

        @Override
        public void messageReceived(IoSession session, Object message) {
            try {
                log.warn("Message received:" + message);
                if (message instanceof DataMessage) {
                    DataMessage dataMessage = (DataMessage) message;
                    // Removing the entry claims the reply, so a timeout task that fires later
                    // finds nothing to report.
                    MessageOptions options = msgSending.remove(dataMessage.getIdType());
                    if (options == null) {
                        // An unmatched type-102 message clears the logon state and fails the
                        // request last written on this session; other unmatched messages are
                        // logged and dropped.
                        if (102 == dataMessage.getType()) {
                            logout();
                            String localKey = (String) session.getAttribute(LOCAL_MSG_KEY);
                            options = msgSending.remove(localKey);
                            if (options != null && options.getClientListener() != null) {
                                options.getClientListener().onError(options, new ClientException("会话失效 请重新登录"));
                                return;
                            }
                        }
                        log.warn("No listener found for data : {}", dataMessage);
                        return;
                    }
                    ClientListener cl = options.getClientListener();
                    if (cl == null) {
                        log.warn("No listener found for message : {}", options);
                    } else {
                        try {
                            cl.onReceive((DataMessage) message);
                        } catch (Exception e) {
                            log.error("Error executing onReceive", e);
                            // A listener that throws from onReceive is given the same options
                            // through onError.
                            cl.onError(options, e);
                        }
                    }
                } else {
                    log.warn("Unknown message:{}", message);
                }
            } finally {
                // A received message closes the session once no pending message still uses it.
                // The next request reconnects because the shared session no longer reports connected.
                if (!hasPendingOn(session)) {
                    disconnect(session);
                }
            }
        }

        @Override
        public void messageSent(IoSession session, Object message) {
        }

        @Override
        public void sessionClosed(IoSession session) {
            log.debug("Session closed:{}", session);
        }

        @Override
        public void sessionCreated(IoSession session) {
            log.debug("Session created:{}", session);
        }

        @Override
        public void sessionIdle(IoSession session, IdleStatus status) {
            log.debug("Session idle:{} status:{}", session, status);
            // Heartbeat packet sent while the session is idle
            IoBuffer buffer = IoBuffer.allocate(1024).setAutoExpand(true);
            buffer.putShort((short) -22389);
            buffer.put((byte) 1);
            buffer.put((byte) 1);
            buffer.putLong(sessionId);
            buffer.putInt(0);
            buffer.put((byte) 0);
            buffer.putInt(generateMsgId());
            buffer.put((byte) 0);
            buffer.putInt(0);
            // flip() sets the limit to 26 and the position to 0, so exactly these bytes are
            // written.
            buffer.flip();
            session.write(buffer);
            buffer.free();
        }

        @Override
        public void sessionOpened(IoSession session) {
            log.debug("Session opened:{}", session);
        }
    }
}
