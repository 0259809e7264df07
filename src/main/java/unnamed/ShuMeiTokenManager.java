/*
 * Obtains a device token from the SmAntiFraud SDK and hands it to callbacks. init configures and
 * creates the SDK, registers a one-time server callback through requestToken, and then reads the
 * device id on a posted task. getToken answers at once from a cached token younger than seven
 * days; otherwise it either starts a request or joins the one in flight. It also schedules a
 * timeout that delivers whatever token is present when it fires. The static requesting flag and
 * pendingCallbacks list are shared by every caller, and finishRequest releases them when the SDK
 * answers.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShuMeiTokenManager {

    public static final String shuMeiLogTag = "ygsdk_USER_ShuMei";

    public static final String publicKey = "MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjExMTI1MTIwMDMwWhcNNDExMTIwMTIwMDMwWjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCseMdlCLFLx2v0CZebD9CgSY/7VUuGy+t4ufpc1Eyuo5WXR8OHZrBRnMN9E0+na9JH7HSdjz4B227ft0JxjOXzjU9TxVnIN0E6a6z5oz1yeoHk1TYIHRDkYIuIcKZLSNDwJmya0yNh9M0++scssNbwaGYKNB8wKtmCAfvJIens8I1WXIXJL5trlqoVq3yoMXQoE+a8xUK8z89c1Qwy/XuTJNDk3vHEHea3DEuMWqbLRaCzb24pmjKDin8RNl4oDZQAfy5tfhAr4NNr+4/hTkn0YonUlvoBUlSHSF5RQrMM8EYMqttUxihLqBJ0r4HHSDjIgTo1dBKAGnB24ZtTl7hnAgMBAAGjUDBOMB0GA1UdDgQWBBSPzHj81VBEr4fuG4/WXfU8nS5SLTAfBgNVHSMEGDAWgBSPzHj81VBEr4fuG4/WXfU8nS5SLTAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQBcBn3XKFiY9P19wi3a4lDlc5zh6YLIIywq5YE6+SxsbvuEyN7lr4MjyCNZzl7I3NiKiliwtPlkVn7/FWj6MzFKX4BfBphROyk83kJNpLdPRpocy3QqEDT03lwx5e8r81Gpb5L7HK4FaNs6afF1+ecDY3acLLHVJ5Kqp1uWicjjn1XxuYglpgsyQI5VG0YPvQUdWB9ngT/ArKJ+t7xRK8GUlHWv3DrCFELM6MIc35hekQP1CaeQS/TnSan+MoMm+MCJzIq+XI6ltbnFc5JFhN3t/BXGEQJx+E2a0ltTl3WDiXzHO04zUsml0sPDanb/a24aZvjvEXlIGgUILC0vLjKP";


    public static final String organization = "YOUR_SHUMEI_ORGANIZATION";

    public static final String appId = "default";

    // true代表当前正在向数美请求token，调用requestToken会直接添加到pendingCallbacks中等待回调
    public static final AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * Empty until the SDK answers or getDeviceId returns; once set, requestToken and
     * fetchTokenAsync return early.
     */
    public String deviceToken;

    /**
     * Filled while requesting is true and called in turn by finishRequest with the current token.
     */
    public static final List<TokenCallback> pendingCallbacks = new CopyOnWriteArrayList<>();

    public ShuMeiTokenManager() {
    }

    public static ShuMeiTokenManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void getToken(TokenCallback callback) {
        AdLog.info(shuMeiLogTag ,"数美：归因获取token开始");

        // 是否有token？
        boolean hasToken = !TextUtils.isEmpty(deviceToken);

        // token是否在有效期内？token有效期是7天
        long lastRequestTokenTimestamp = CacheStore.getTokenTimestamp();
        // Seven days is 604,800,000 ms, which still fits in an int, so the product does not
        // overflow before it is compared with the long difference.
        boolean isTokenValid = System.currentTimeMillis() - lastRequestTokenTimestamp < 7 * 24 * 60 * 60 * 1000;
        if (!isTokenValid) {
            AdLog.info("ygsdk_USER_TongDun", "数美-归因：缓存失效");
        }

        if (hasToken && isTokenValid) {
            // 有缓存直接使用！无需等待刷新！
            AdLog.info(shuMeiLogTag,"数美：归因获取token, 直接回调token=" + deviceToken);
            TokenStats.reportResult("数美",true);
            if (callback != null) {
                callback.onResult(deviceToken);
            }
            return;
        }

        // Shared between the request callback and the timeout task, so only the first of the two
        // reaches the caller.
        final AtomicBoolean hasCallback = new AtomicBoolean(false);
        // 没有缓存，有可能有其他请求正在请求，有可能现在没有请求
        TokenCallback proxy = callback;
        if (requesting.get()) {
            AdLog.debug(shuMeiLogTag,"数美Token获取中，等待回调");
            // The caller joins the in-flight request through a proxy that runs at most once,
            // because both finishRequest and the timeout may call it.
            proxy = new CallbackProxy(callback);
            if (callback != null) {
                pendingCallbacks.add(proxy);
            }
        } else {
            AdLog.debug(shuMeiLogTag,"重新发起获取数美Token");
            // When deviceToken is already set but expired, requestToken calls this back right away
            // with the old token.
            requestToken(token -> deliverRefreshedToken(callback, hasCallback, token));
        }
        long timeout = CacheStore.getCallbackTimeout();
        final TokenCallback target = proxy;
        // After the timeout, the caller receives deviceToken as it stands at that moment, which
        // may still be empty, unless a delivery has already happened.
        ThreadUtil.postDelayed(() -> deliverDelayedToken(target, hasCallback), timeout);
    }

    public void init(Context context) {
        AdLog.info(shuMeiLogTag, "数美：初始化开始");
        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setPublicKey(publicKey);
        Set<String> noCollect = new HashSet<>();
        noCollect.add("apps");
        option.setNotCollect(noCollect);

        option.setOrganization(organization);
        option.setAppId(appId);
        // 监听token回调
        requestToken(null);
        // 初始化
        boolean created = SmAntiFraud.create(context, option);
        AdLog.info(shuMeiLogTag, "数美：初始化结束, 初始化结果" + created);
        if (created) {
            fetchTokenAsync();
        }
    }

    /**
     * Returns a known token at once, queues the callback while a request is in flight, and
     * otherwise marks a request as running and registers the SDK callback that later calls
     * finishRequest.
     */
    public final void requestToken(TokenCallback callback) {
        if (!TextUtils.isEmpty(deviceToken)) {
            if (callback != null) {
                callback.onResult(deviceToken);
            }
            return;
        }
        if (requesting.get()) {
            if (callback != null) {
                pendingCallbacks.add(callback);
            }
            return;
        }

        requesting.set(true);
        AdLog.info(shuMeiLogTag, "数美：监听token回调");
        long start = SystemClock.elapsedRealtime();
        SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String token) {
                // 与本地缓存的token相同则不保存、不上传
                String curToken = CacheStore.getCachedToken();
                // Only a token that differs from the cached one is saved and uploaded.
                if (token.equals(curToken)) {
                    AdLog.info(shuMeiLogTag,"数美：忽略缓存token=" + curToken);
                    deviceToken = token;
                    finishRequest(start, true);
                    return;
                }

                // Only a token that differs from the cached one reaches this point. It is stored
                // in memory, saved to the cache and uploaded with the package list.
                deviceToken = token;
                finishRequest(start, true);
                CacheStore.saveToken(deviceToken);
                new PackageListRequest(DebugConfig.getContext()).upload(deviceToken,null,null);
            }

            @Override
            public void onError(int code) {
                AdLog.info(shuMeiLogTag,"数美：异步回调失败，code=" + code);
                ThreadUtil.post(() -> {
                    // When the server callback fails, the device id read on a posted task serves
                    // as the token, and the request is logged as synchronous.
                    deviceToken = SmAntiFraud.getDeviceId();
                    finishRequest(start, false);
                });
            }
        });
    }

    public final void fetchTokenAsync() {
        if (!TextUtils.isEmpty(deviceToken)) {
            return;
        }
        ThreadUtil.post(this::fetchDeviceId);
    }

    private void fetchDeviceId() {
        if (!TextUtils.isEmpty(deviceToken)) {
            return;
        }
        long start = SystemClock.elapsedRealtime();
        deviceToken = SmAntiFraud.getDeviceId();
        long cost = SystemClock.elapsedRealtime() - start;
        AdLog.info(shuMeiLogTag,"数美：getDeviceId耗时" + cost + "ms, token=" + deviceToken);
    }

    /**
     * Calls every queued callback with deviceToken and only afterwards clears requesting, so a
     * caller arriving during delivery is still queued rather than starting a second request.
     */
    public final void finishRequest(long start, boolean isAsync) {
        long cost = SystemClock.elapsedRealtime() - start;
        AdLog.info(shuMeiLogTag,"数美：获取token结束，" + (isAsync ? "异步获取" : "同步获取") + "耗时" + cost + "ms, token=" + deviceToken);
        for (TokenCallback pending : pendingCallbacks) {
            pending.onResult(deviceToken);
        }
        TokenStats.reportCost("数美", cost);
        requesting.set(false);
    }

    public static final class SingletonHolder {
        public static ShuMeiTokenManager getInstance() {
            return INSTANCE;
        }

        public static final ShuMeiTokenManager INSTANCE = new ShuMeiTokenManager();
    }

    public interface TokenCallback {
        void onResult(String token);
    }

    /**
     * Wraps a callback so that its delegate runs at most once. compareAndSet lets the first caller
     * through, whether finishRequest or the timeout, and a null delegate is skipped.
     */
    public static class CallbackProxy implements TokenCallback {
        public final TokenCallback delegate;
        public final AtomicBoolean invoked = new AtomicBoolean(false);

        public CallbackProxy(TokenCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onResult(String token) {
            if (invoked.compareAndSet(false, true)) {
                AdLog.debug(shuMeiLogTag,"ShuMeiCallbackProxy，回调Token:" + token);
                if (delegate != null) {
                    delegate.onResult(token);
                }
            }
        }
    }

    private void deliverRefreshedToken(TokenCallback callback, AtomicBoolean flag, String token) {
        deliverToken(callback, flag, token, false);
    }

    private void deliverDelayedToken(TokenCallback callback, AtomicBoolean flag) {
        deliverToken(callback, flag, deviceToken, true);
    }

    /**
     * The shared flag means only the first call for a given getToken runs, whether it comes from
     * the refresh or the timeout. The reported success depends on deviceToken, not on the token
     * passed in.
     */
    public final void deliverToken(TokenCallback callback, AtomicBoolean flag, String token, boolean timeout) {
        if (flag.get()) {
            return;
        }
        flag.set(true);
        if (callback != null) {
            callback.onResult(token);
        }

        TokenStats.reportResult("数美", !TextUtils.isEmpty(deviceToken));
        AdLog.info(shuMeiLogTag,"数美：归因获取token，" + (timeout ? "超时回调=" : "异步回调=") + deviceToken);
    }
}
