/*
 * Fetches the auto-strategy master table as a POST-built JSON request and parses it into
 * AutoStrategyConfig. It then tells both the registered Boolean callbacks and the caller's
 * listeners how the request ended. Separately, download streams a single strategy file from a URL
 * into the file that AutoStrategyCache assigns to that id. This work runs on a ThreadUtil
 * background task, and the result is posted back through ThreadUtil.post. The singleton registers
 * itself as the cache's loader when it is created, so the cache can call back into it.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 自动策略的配置：向广告服务请求策略总表，按表里的地址下载各策略文件到本地缓存。
 * 总表请求结束（成功或失败）后通知等待它的回调。
 */
public class ConfigDownloader extends BaseNetController {
    private static volatile ConfigDownloader instance;

    /**
     * A copy-on-write list lets a callback add or remove callbacks, including itself, while finish
     * is iterating, without a ConcurrentModificationException.
     */
    private final List<ResultCallback5<Boolean>> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Becomes true once the master-table request has ended, whether it succeeded or failed. It is
     * never reset.
     */
    private volatile boolean loadFinished;

    public ConfigDownloader(Context context) {
        super(context);
    }

    public static ConfigDownloader getInstance() {
        if (instance == null) {
            synchronized (ConfigDownloader.class) {
                if (instance == null) {
                    // Setting the cache's loader inside the lock means it happens exactly once,
                    // together with creating the instance.
                    instance = new ConfigDownloader(DebugConfig.getApp());
                    AutoStrategyCache.getInstance().setLoader(instance);
                }
            }
        }
        return instance;
    }

    @Override
    public String getServiceName() {
        return "commerce_ad_service";
    }

    /** 策略总表请求是否已结束。 */
    public boolean isLoadFinished() {
        return loadFinished;
    }

    public void addCallback(ResultCallback5<Boolean> callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ResultCallback5<Boolean> callback) {
        callbacks.remove(callback);
    }

    public void requestAutoStrategy(Response.Listener<AutoStrategyConfig> listener, Response.ErrorListener errorListener) {
        requestBuilder().url(buildUrl("/api/ad/autoStrategy"))
                .json(UrlBuilder.createBaseParams(context))
                .success(response -> {
                    AutoStrategyConfig config;
                    try {
                        // A body that does not parse counts as a failure. The callbacks get false,
                        // and the error listener gets the parse exception wrapped in a
                        // VolleyError.
                        config = JSON.parseObject(response.toString(), AutoStrategyConfig.class);
                    } catch (RuntimeException e) {
                        finish(false);
                        if (errorListener != null) {
                            errorListener.onErrorResponse(new VolleyError(e));
                        }
                        return;
                    }
                    // The registered callbacks are notified before the caller's listener, in both
                    // the success path and the failure path.
                    finish(true);
                    if (listener != null) {
                        listener.onResponse(config);
                    }
                })
                .fail(error -> {
                    finish(false);
                    if (errorListener != null) {
                        // Even when Volley supplies no error object, the error listener still gets
                        // a non-null VolleyError.
                        errorListener.onErrorResponse(error != null ? error : new VolleyError("request failed"));
                    }
                })
                .method(1)
                .build()
                .request();
    }

    /**
     * This sets the finished flag before notifying, so a callback that checks isLoadFinished
     * during onResult already sees true.
     */
    private void finish(boolean success) {
        loadFinished = true;
        for (ResultCallback5<Boolean> callback : callbacks) {
            callback.onResult(success);
        }
    }

    /** 重新下载一个策略文件，不关心结果。 */
    public void redownload(String id, String url) {
        download(id, url, null);
    }

    /** 在后台把 url 的内容写进策略 id 的缓存文件，结果在主线程回调（成功时给出文件路径）。 */
    public void download(String id, String url, DownloadCallback<String> callback) {
        ThreadUtil.execute(() -> {
            File file = AutoStrategyCache.getInstance().getConfigFile(id);
            String error = null;
            try {
                fetchTo(url, file);
            } catch (IOException | RuntimeException e) {
                // Some exceptions carry no message; for those, toString is used so the callback
                // still gets a non-null text.
                error = e.getMessage() != null ? e.getMessage() : e.toString();
                // The file may be partly written, so it is removed; a failed download leaves no
                // truncated strategy file behind.
                file.delete();
            }
            final String message = error;
            if (callback != null) {
                ThreadUtil.post(() -> {
                    if (message == null) {
                        callback.onSuccess(file.getAbsolutePath());
                    } else {
                        callback.onFail(message);
                    }
                });
            }
        });
    }

    /**
     * Each of connecting and reading may wait up to 10 s. Any status outside 2xx fails. For
     * example, 404 / 100 = 4, which throws IOException("HTTP 404") before any bytes are written.
     */
    private static void fetchTo(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of stream, which ends the copy. The buffer is never
                // empty, so a positive count is the only case that writes.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            // The connection is released even when the status check or the copy throws.
            connection.disconnect();
        }
    }
}
