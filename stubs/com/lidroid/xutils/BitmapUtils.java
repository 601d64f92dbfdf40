// Stand-in for xUtils 2 (com.lidroid.xutils): loads an image from a URL or file path off the main thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {
    /** The last uri asked for each container, so a late answer for a reused view is dropped. */
    private static final Map<View, String> LATEST = new WeakHashMap<View, String>();
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BitmapDisplayConfig config = new BitmapDisplayConfig();
    private int loadingImage;
    private int failedImage;
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public void configDefaultLoadingImage(int drawableId) {
        loadingImage = drawableId;
    }

    public void configDefaultLoadFailedImage(int drawableId) {
        failedImage = drawableId;
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
    }

    public <T extends View> void display(final T container, final String uri,
            final DefaultBitmapLoadCallBack<T> callBack) {
        final Drawable failed = drawable(failedImage);
        LATEST.put(container, uri);
        if (TextUtils.isEmpty(uri)) {
            callBack.onLoadFailed(container, uri, failed);
            return;
        }
        Drawable loading = drawable(loadingImage);
        if (loading != null) {
            if (container instanceof ImageView) {
                ((ImageView) container).setImageDrawable(loading);
            } else {
                container.setBackground(loading);
            }
        }
        callBack.onLoadStarted(container, uri, config);
        final Bitmap.Config decodeConfig = bitmapConfig;
        // There is no memory or disk cache, so every call reads and decodes the source again at
        // full size, unlike xUtils, which caches bitmaps and shrinks them to a maximum size.
        HttpUtils.EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            long size = 0;
            try {
                byte[] bytes = read(uri);
                size = bytes.length;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = decodeConfig;
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } catch (Exception e) {
                // reported below as a failed load
            }
            final Bitmap result = bitmap;
            final long total = size;
            main.post(() -> {
                if (!uri.equals(LATEST.get(container))) {
                    return;
                }
                if (result == null) {
                    callBack.onLoadFailed(container, uri, failed);
                } else {
                    // Progress is reported once, after the whole read, with loaded equal to total;
                    // xUtils reports it while the download runs.
                    callBack.onLoading(container, uri, config, total, total);
                    callBack.onLoadCompleted(container, uri, result, config, BitmapLoadFrom.URI);
                }
            });
        });
    }

    private Drawable drawable(int id) {
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }

    private static byte[] read(String uri) throws Exception {
        InputStream in;
        HttpURLConnection connection = null;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
