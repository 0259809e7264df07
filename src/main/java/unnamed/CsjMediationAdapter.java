/*
 * Connects the TTAdSdk ad SDK to the AdSourceBase framework. initialize builds a TTAdConfig from
 * the AdIdConfig, calls TTAdSdk.init and then start, and routes the asynchronous outcome through
 * finishInit. finishInit notifies the caller's callback and any callbacks queued while startup was
 * in flight. The initializing flag stops a second startup, and a later call either answers at once
 * when isPausedState holds or joins pendingInitCallbacks. Personalization reaches the SDK as a
 * JSON config string, and while enabled is set, the next resumed activity requests any missing
 * runtime permissions.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 穿山甲 adapter 实现
 */
public class CsjMediationAdapter extends AdSourceBase {

    /**
     * Holds callbacks from initialize calls made while the SDK was still starting. Access is
     * guarded by synchronizing on the set itself, and finishInit drains it. Because this is a
     * HashSet, the same callback object added twice is notified only once.
     */
    public final Set<InitCallback> pendingInitCallbacks = new HashSet<>();

    /**
     * Set by the first initialize call and reset by finishInit only on failure.
     */
    public final AtomicBoolean initializing = new AtomicBoolean(false);

    @Override
    public boolean isTypeSupported(int type) {
        return type == 2 || type == 5;
    }

    @Override
    public boolean supportsPersonalization() {
        return true;
    }

    @Override
    public void setPersonalization(boolean isPersonalized) {
        // For example, isPersonalized=false yields [{"name":"personal_ads_type","value":"0"}]. A
        // fresh builder carries only this data into updateAdConfig; init is not run again.
        String config = buildPersonalAdsConfig(isPersonalized);
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(config).build());
        AdLog.d(null, getAdSourceName() + " 屏蔽个性化推荐: " + isPersonalized);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // enabled is cleared after every resume, whether or not it was set, so this path issues at
        // most one permission request until something sets enabled again.
        if (enabled) {
            requestPermissions(activity);
        }
        // 只申请一次
        enabled = false;
    }

    @Override
    public void loadAd(Context context, AdIdConfig idConfig) {
        AdLog.i(null, "穿山甲初始化，调用老init()方法");

        // With a null callback, the outcome reaches only callbacks already queued, and a repeat
        // call during a pending startup does nothing.
        initialize(context, idConfig, null);
    }

    @Override
    public boolean isEnabledFor(int adType) {
        return adType == 2 || adType == 4 || adType == 6 || adType == 8 || adType == 12;
    }

    /**
     * SDK 初始化
     */
   @Override
    public void initialize(Context context, AdIdConfig idConfig, InitCallback callback) {
        // 防止重复初始化
        if (!initializing.compareAndSet(false, true)) {
            // 直接返回已是初始化完成状态
            if (callback != null) {
                // isPausedState serves as the completed marker because the success path calls
                // pause() before dispatching. A call that arrives before that pause is queued
                // instead of answered.
                if (isPausedState()) {
                    callback.onComplete(true, null);
                    AdLog.i(null, "穿山甲异步初始化已完成，直接返回");
                } else {
                    synchronized (pendingInitCallbacks) {
                        pendingInitCallbacks.add(callback);
                    }
                    AdLog.i(null, "穿山甲初始化中，等待回调");
                }
            }
            return;
        }

        AdLog.i(null, "穿山甲初始化，调用异步init()方法");

        // The first entry of getAppIds("CSJ") is used only when the direct app id is null or
        // empty. A null or empty list leaves the id empty, and initialization then fails below.
        String appId = idConfig.getAppId();
        if (TextUtils.isEmpty(appId)) {
            List<String> appIds = idConfig.getAppIds("CSJ");
            if (appIds != null && appIds.size() > 0) {
                appId = appIds.get(0);
            }
        }

        if (TextUtils.isEmpty(appId)) {
            AdLog.e(null, "穿山甲sdk 初始化失败，appid 为空");
            // finishInit with false clears initializing, so a later initialize call can retry with
            // a corrected config.
            finishInit(false, "穿山甲sdk 初始化失败，appid 为空", callback);
            return;
        }

        // Apart from appId, appName and debug, every builder value is fixed here rather than read
        // from idConfig.
        final TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId).useTextureView(true)
                .appName(idConfig.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(idConfig.isDebug())
                .directDownloadNetworkType(4, 3, 5, 2)
                .supportMultiProcess(true);
        builder.customController(new CsjCustomController(context));

        // start is issued after init has been given the config. Its Callback runs later, after
        // initialize has already returned.
        TTAdSdk.init(context, builder.build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // pause() runs before the result is dispatched, so an initialize call made from a
                // callback or afterward takes the immediate-true branch.
                pause();
                AdLog.i(null, "穿山甲异步初始化完成");
                dispatchInitResult(CsjMediationAdapter.this, true, null, callback);
            }

            @Override
            public void fail(int code, String msg) {
                // For example, code 40000 with msg "x" produces "csj sdk 初始化失败, 40000 : x".
                String message = String.format(Locale.CHINA, "csj sdk 初始化失败, %d : %s", code, msg);
                AdLog.e(null, message);
                dispatchInitResult(CsjMediationAdapter.this, false, message, callback);
            }
        });
    }

    /**
     * The direct callback is notified before the queued ones. On success, initializing stays true,
     * so no later initialize call restarts the SDK.
     */
    public final void finishInit(boolean result, String message, InitCallback callback) {
        if (!result) initializing.set(false);
        if (callback != null) {
            callback.onComplete(result, message);
        }
        synchronized (pendingInitCallbacks) {
            // Queued callbacks are invoked while the lock is held, then the set is emptied, so
            // each queued callback runs once per finishInit.
            if (pendingInitCallbacks.size() > 0) {
                for (InitCallback next : pendingInitCallbacks) {
                    next.onComplete(result, message);
                }
                pendingInitCallbacks.clear();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void requestPermissions(Activity activity) {
        boolean isNeedShowRequestDialog = false;
        List<String> permissions = new ArrayList<>();
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            isNeedShowRequestDialog = true;
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            isNeedShowRequestDialog = true;
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            isNeedShowRequestDialog = true;
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            isNeedShowRequestDialog = true;
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (isNeedShowRequestDialog) {
            String[] arrayPermissions = new String[permissions.size()];
            permissions.toArray(arrayPermissions);
            activity.requestPermissions(arrayPermissions, 1025);
        }
    }


    /**
     * If put throws, the error is printed and the partly built array is still returned, at worst
     * "[]".
     */
    public final String buildPersonalAdsConfig(boolean isPersonalized) {
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("name", "personal_ads_type");
            object.put("value", isPersonalized ? "1" : "0");
            array.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return array.toString();
    }

    @Override
    public String getAdSourceName() {
        return "CSJ";
    }

    /**
     * Static relay to finishInit on the given adapter; the SDK start callback reports through it.
     */
    public static void dispatchInitResult(final CsjMediationAdapter init, final boolean result,
                                          final String message, final InitCallback callback) {

        init.finishInit(result, message, callback);
    }


    /**
     * Supplies device data to the SDK. It keeps the application context, so the Context passed in,
     * possibly an Activity, is not retained.
     */
    public static final class CsjCustomController extends TTCustomController {

        public Context context;

        public CsjCustomController(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * Phone-state use is denied here, yet an IMEI from DeviceIdProvider2 and the OAID from
         * DebugConfig params are still supplied.
         */
        @Override
        public boolean isCanUsePhoneState() {
            return false;
        }

        @Override
        public String getDevImei() {
            return DeviceIdProvider2.getImei(context);
        }

        @Override
        public String getDevOaid() {
            // The OAID is whatever DebugConfig's params builder holds at the moment the SDK asks
            // for it.
            return DebugConfig.getParamsBuilder().getOaid();
        }

        @Override
        public boolean alist() {
            return false;
        }
    }
}
