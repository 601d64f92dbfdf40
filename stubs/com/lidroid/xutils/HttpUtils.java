// Stand-in for xUtils 2 (com.lidroid.xutils): HTTP requests off the main thread, callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs every request on a daemon thread pool and posts onStart, then onSuccess or onFailure, to
 * the main looper. It caches bodies by URL until the expiry that was set when send was called.
 */
public class HttpUtils {
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "xutils-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    /** GET answers by URL, kept for the expiry set when they were fetched (shared, as in xUtils). */
    private static final Map<String, Object[]> CACHE = new HashMap<String, Object[]>();
    private static final Pattern CHARSET = Pattern.compile("charset=([^;\\s]+)", Pattern.CASE_INSENSITIVE);
    private final Handler main = new Handler(Looper.getMainLooper());
    private long cacheExpiry = 60 * 1000L;

    public HttpUtils() {
    }

    /** Milliseconds a GET answer fetched by this HttpUtils is served from the cache. */
    public void configCurrentHttpCacheExpiry(long expiry) {
        this.cacheExpiry = expiry;
    }

    /** params: callers pass only null. */
    public <T> void send(HttpRequest.HttpMethod method, final String url, Object params,
            final RequestCallBack<T> callBack) {
        // The method and params are ignored, so every call is a plain GET, and send returns
        // nothing. xUtils 2 also sends POST with RequestParams and returns an HttpHandler.
        final long expiry = cacheExpiry;
        main.post(callBack::onStart);
        EXECUTOR.execute(() -> {
            try {
                // onLoading is never called here, while xUtils 2 reports download progress through
                // it.
                final String body = get(url, expiry);
                main.post(() -> callBack.onSuccess(new ResponseInfo<T>(cast(body))));
            } catch (final HttpException e) {
                main.post(() -> callBack.onFailure(e, e.getMessage()));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(String body) {
        return (T) body;
    }

    private static String get(String url, long expiry) throws HttpException {
        synchronized (CACHE) {
            Object[] cached = CACHE.get(url);
            if (cached != null && System.currentTimeMillis() < (Long) cached[1]) {
                return (String) cached[0];
            }
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code >= 300) {
                String reason = connection.getResponseMessage();
                throw new HttpException(reason != null && reason.length() > 0 ? reason : String.valueOf(code));
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            in.close();
            String type = connection.getContentType();
            Matcher m = CHARSET.matcher(type == null ? "" : type);
            String body = out.toString(m.find() ? m.group(1).replace("\"", "") : "UTF-8");
            synchronized (CACHE) {
                CACHE.put(url, new Object[] { body, System.currentTimeMillis() + expiry });
            }
            return body;
        } catch (ConnectException e) {
            // xUtils 2 names the failed connection this way in msg; callers look for the name.
            throw new HttpException("org.apache.http.conn.HttpHostConnectException: " + e.getMessage());
        } catch (IOException | RuntimeException e) {
            throw new HttpException(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
