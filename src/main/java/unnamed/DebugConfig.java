/*
 * Static facade that keeps the SDK's process-wide state (ad config, application context, init
 * flags, pending channel, session info) and passes most calls on to singletons and to services
 * looked up through ServiceLocator. Full startup is init2. It runs the user module, stores the
 * config and, outside the file-downloader process, runs initSdk unless initLite already did, sets
 * up config and ad sources, sets initialized, and starts analytics and device work in the main
 * process. Guarded entry points either throw through checkInitialized or log an error and do
 * nothing. Several methods dereference config directly and so need it set first.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.quaronia.finevideo.R;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.yao.guang.adcore.ad.cacheNoty.AdCacheMonitor;
import com.yao.guang.adcore.core.managers.ProcessLifecycleObserver;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.base.log.LogConfigE;
import com.yao.guang.base.services.function.FunctionInnerBuy;
import com.yao.guang.convert.Convert;
import com.yao.guang.pack.activity.LogoutTipActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugConfig {
    /**
     * Set only near the end of init2's full path and never cleared here. checkInitialized, the
     * ad-service getters and preloading all require it, and init2 returns early once it is true.
     */
    public static boolean initialized;
    /**
     * Set by initLite when it runs initSdk ahead of full init. init2 then skips initSdk and clears
     * this flag. Most guarded entry points accept either this flag or initialized.
     */
    public static boolean preInitialized;
    /**
     * Returned by isDebugMode. The debug checks in this class go through isDebug, which reads the
     * config instead of this field.
     */
    public static boolean debugMode;
    public static String customChannel;
    /**
     * Replaced as a whole by setSessionInfo. hasSessionInfo needs it to be non-null and to carry a
     * non-empty session id.
     */
    public static SessionInfo sessionInfo;
    /**
     * Null until init2, initLite or setConfig runs. Getters such as getChannelName, getProductId
     * and getMode fall back to defaults on null; getAppId, initOaid, requestImei and initSdk do
     * not.
     */
    public static AdIdConfig config;
    /**
     * One shared builder for the whole process. The with... methods change this same instance, so
     * values set by different callers pile up, and getDeviceId prefers the device id held here.
     */
    public static ParamsBuilder paramsBuilder = new ParamsBuilder();
    public static AccountCallback callback;
    public static Application appContext;
    /**
     * Cache filled lazily by loadProcessName. An empty lookup result is retried on the next call
     * instead of being kept.
     */
    public static String processName;
    public static final int STATE_OTHER = 2;
    public static final int DEFAULT_STATE = 1;

    /**
     * Channel given to setChannel before full init. A later call before init overwrites it, so
     * only the last value survives until applyPendingChannel replays it.
     */
    public static String pendingChannel = null;

    /**
     * withTrackId, withPageId and withUserTag all mutate the shared paramsBuilder and return it,
     * so calls can be chained on that one instance.
     */
    public static ParamsBuilder withTrackId(String trackId) {
        paramsBuilder.setTrackId(trackId);
        return paramsBuilder;
    }

    public static ParamsBuilder withPageId(String pageId) {
        paramsBuilder.setPageId(pageId);
        return paramsBuilder;
    }

    public static ParamsBuilder withUserTag(String userTag) {
        paramsBuilder.setUserTag(userTag);
        return paramsBuilder;
    }

    public static ParamsBuilder getParamsBuilder() {
        return paramsBuilder;
    }

    /**
     * Returns null when no UserCompatService is registered, for example before ServiceLocator.init
     * has run in initSdk.
     */
    public static String getToken() {
        UserCompatService userCompat = ServiceLocator.get(UserCompatService.class);
        if (userCompat == null) {
            return null;
        }
        return userCompat.getToken();
    }

    /**
     * 设置用户渠道来源
     */
    public static void setChannel(final String channel) {
        // Before init the value is only parked, empty values included. applyPendingChannel later
        // skips an empty one.
        if (!initialized) {
            pendingChannel = channel;
            return;
        }
        checkInitialized();
        // After init, a null or empty channel is ignored, so a channel cannot be cleared through
        // this method.
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        if (config != null) {
            config.setChannel(channel);
        }
        ProcessInitializer.getInstance(appContext)
                .setChannel(channel);
    }

    /**
     * Throws RuntimeException before full init, and preInitialized is not enough.
     */
    public static void refreshConfig() {
        checkInitialized();
        config.getConfigRefresher()
                .refresh();
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static AccountCallback getCallback() {
        return callback;
    }

    /**
     * The looked-up service is used without a null check, so ServiceLocator must already be set up
     * by initSdk.
     */
    public static void setCallback(final AccountCallback callback) {
        DebugConfig.callback = callback;
        ServiceLocator.get(AccountCallbackService.class).setCallback(callback);
    }

    /**
     * Full initialization, meant to run on the main thread from the Application. Repeat calls run
     * only the user-module step. In the file-downloader process it stores the context and config
     * and stops before any SDK modules start.
     */
    @MainThread
    public static void init2(Application c, AdIdConfig idConfig) {
        // Runs on every call, before the initialized check, so the account module is
        // (re)initialised even when init2 returns early.
        initSdk(c, false);
        if (initialized) {
            return;
        }
        // The numeric check applies only to debug configs. For example, channel "abc" throws
        // NumberFormatException and aborts init2, while "1001" passes and its parsed value is
        // thrown away.
        if (idConfig.isDebug()) {
            String channel = idConfig.getChannel();
            // fails fast on a non-numeric channel in debug builds
            if (!TextUtils.isEmpty(channel)) {
                Integer.parseInt(channel);
            }
        }
        Utils.init(c);
        appContext = c;
        AdLog.setDebug(idConfig.isDebug());
        config = idConfig;
        AppHolder.init(c);
        AdGuidePrefs.recordAppLaunch(c);
        SystemClock.currentThreadTimeMillis();
        // In the file-downloader process, appContext and config are set but initialized stays
        // false, so guarded calls there still fail.
        if (!shouldInit(c)) {
            return;
        }
        unlockHiddenApi();
        AttributionManager.getInstance()
                .loadSavedSource();
        DeviceIds.init(appContext);
        // initLite may already have run initSdk. Running it again would register the lifecycle
        // callbacks a second time.
        if (!preInitialized) {
            initSdk();
        }
        ScenesdkUserManager.getInstance()
                .init(appContext, idConfig);
        StatsReporter.init(idConfig);
        AdConfig.getInstance().init();
        AdConfig.getInstance()
                .initConfig();
        AdConfig.getInstance()
                .refreshStrategy();
        AdConfig.getInstance()
                .runDeferredLoad();
        SdkComponents.init(appContext);
        SourceManager.initInstance(config);
        // Set only after every module above is ready. preInitialized is cleared because full init
        // now covers it.
        initialized = true;
        preInitialized = false;
        // Analytics start, lifecycle observing, device-info logging, receivers and the token
        // manager run only in the process whose name equals the package name.
        if (isMainProcess(appContext)) {
            Analytics.getInstance(c)
                    .start();
            ProcessLifecycleObserver.init();
            runAsyncInit(c);
            ReceiverRegistry.register(appContext);
            ShuMeiTokenManager.getInstance()
                    .init(c);
        }
        // A negative timeout keeps AdLoadTimeout's default. Zero and positive values are passed
        // on.
        if (config.getAdLoadTimeout() >= 0) {
            AdLoadTimeout.getInstance()
                    .setTimeout(config.getAdLoadTimeout());
        }
        // Must follow initialized = true, otherwise setChannel would only park the channel again
        // (see applyPendingChannel).
        applyPendingChannel();
        PendingTaskRunner.getInstance()
                .start();
        // Debug helpers and the signature blacklist check run only when the stored config reports
        // debug.
        if (isDebug()) {
            DebugTools.init(c);
            SignatureUtils.checkBlacklistSign(c);
        }
        new StartupChecker().check(c);
    }

    /**
     * Hands logDeviceInfo to ThreadUtil.runOnMainThread with the same application, so OAID, IMEI
     * and account work happen on the main thread.
     */
    public static void runAsyncInit(Application c) {
        ThreadUtil.runOnMainThread(
                () -> logDeviceInfo(c)
        );
    }

    /**
     * Returns 0 when no UserCompatService is registered, so 0 also means "unknown".
     */
    public static long getLoginTime() {
        UserCompatService userCompat = ServiceLocator.get(UserCompatService.class);
        if (userCompat == null) {
            return 0;
        }
        return userCompat.getLoginTime();
    }

    /**
     * Returns 0 when the user service or its cached user info is missing.
     */
    public static int getMustangUserNum() {
        UserService userService2 = ServiceLocator.get(UserService.class);
        if (userService2 != null) {
            UserInfo userInfo = userService2.getUserInfo();
            if (userInfo != null) {
                return userInfo.getMustangUserNum();
            }
        }
        return 0;
    }

    /**
     * Sets appContext before AccountManager starts, because init2 calls this before it assigns the
     * context itself.
     */
    public static void initUserModule(Application context, boolean isMainProcess, boolean autoInit) {
        appContext = context;
        AccountManager.getInstance()
                .init(isMainProcess, autoInit);
    }

    /**
     * The AdShowService lookup is used directly, so this needs ServiceLocator set up by initSdk.
     */
    public static void showAd(Activity activity, boolean isNative, AdShowCallback callBack) {
        ServiceLocator.get(AdShowService.class)
                .show(activity, isNative, callBack);
    }

    public static boolean isLoginState() {
        return AccountManager.getInstance()
                .isLoginState();
    }

    public static boolean isPreInitialized() {
        return preInitialized;
    }

    public static void initSdk(Application context, boolean isMainProcess) {
        initUserModule(context, isMainProcess, true);
    }

    public static void setAdFrequency(int minutes) {
        AttributionManager.getInstance()
                .scheduleAttribution(minutes);
    }

    public static void onActivityStart(Activity activity) {
        AccountManager.getInstance()
                .onActivityStart(activity);
    }

    public static void pauseTimer() {
        LaunchCounter.getInstance()
                .incrementOperationCount();
    }

    /**
     * Only the full init flag counts here. A process that ran only initLite still throws.
     */
    public static void checkInitialized() {
        if (!initialized) {
            throw new RuntimeException("please call the init() method first!");
        }
    }

    /**
     * Not guarded: this needs config to be set by init2, initLite or setConfig.
     */
    public static String getAppId() {
        return config.getAppId();
    }

    @Deprecated
    public static void checkUserLogout(Activity activity) {
        // Works after initLite or init2. Otherwise it only logs an error and the logout check is
        // skipped.
        if (isPreInitialized() || isInitialized()) {
            LogoutChecker.getInstance(activity)
                    .checkLogout(activity);
        } else {
            AdLog.error(null, "请先初始化再调用 checkUserLogout");
        }

    }

    /**
     * Like the other statistics wrappers, this forwards only after either init and otherwise just
     * logs.
     */
    public static void profileSet(JSONObject properties) {
        if (isPreInitialized() || isInitialized()) {
            StatisticsDataApi.getInstance()
                    .profileSet(properties);
        } else {
            AdLog.error(null, "请先初始化再调用 DebugConfig.profileSet");
        }
    }

    public static void profileSetOnce(JSONObject properties) {
        if (isPreInitialized() || isInitialized()) {
            StatisticsDataApi.getInstance()
                    .profileSetOnce(properties, null, null);
        } else {
            AdLog.error(null, "请先初始化再调用 DebugConfig.profileSetOnce");
        }
    }

    /**
     * Events with the listed codes are dropped without a trace. For example, code 10029 returns at
     * once, while code 4 goes on to AttributionManager.
     */
    public static void reportError(int code, String message) {
        if (code == 5 || code == 6 || code == 7 || code == 10 || code == 10029 || code == 10030) {
            return;
        }
        AttributionManager.getInstance()
                .sendEvent(code, message);
    }

    /**
     * Unlike its siblings, this logs the missing init but still resets AppStateFlag to 0 and runs
     * the check.
     */
    public static void checkAppUnusable(Activity activity, UnusableCallback unusableCallback) {
        if (!isPreInitialized() && !isInitialized()) {
            AdLog.error(null, "请先初始化再调用 checkAppUnusable");
        }
        AppStateFlag.setState(0);
        AppUnusableChecker.getInstance()
                .check(unusableCallback);
    }

    /**
     * Returns false before either init, so "not initialized" looks the same as "usable".
     */
    public static boolean checkAppUnusableOffline() {
        if (isPreInitialized() || isInitialized()) {
            return AppUnusableChecker.getInstance()
                    .isUnusableOffline();
        }
        AdLog.error(null, "请先初始化再调用 checkAppUnusableOffline");
        return false;
    }

    @Deprecated
    public static void checkUserLogoutOnly(Activity activity) {
        if (isPreInitialized() || isInitialized()) {
            // queryLogout reports a boolean, and the tip activity opens only when that boolean is
            // true.
            LogoutChecker.getInstance(activity)
                    .queryLogout(loginResult -> {
                        showLogoutTip(activity, loginResult);
                    });
        } else {
            AdLog.error(null, "请先初始化再调用 onlyCheckUserLogout");
        }
    }

    public static void showLogoutTip(Activity activity, boolean showTip) {
        if (showTip) {
            LogoutTipActivity.start(activity);
        }
    }

    public static String getSdkVersion() {
        return "3.1.6.1";
    }

    public static String transformText(String text) {
        return TextTransformer.transform(text);
    }

    /**
     * Kept apart from the config channel. resolveChannel and setChannel never read this value.
     */
    public static void setCustomChannel(String customChannel1) {
        customChannel = customChannel1;
    }

    public static String getCustomChannel() {
        return customChannel;
    }

    public static void registerSuperProperties(JSONObject superProperties) {
        if (isPreInitialized() || isInitialized()) {
            StatisticsDataApi.getInstance()
                    .mergeIntoProfile(superProperties);
        } else {
            AdLog.error(null, "请先初始化再调用 DebugConfig.registerSuperProperties");
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Throws before full init. After that, config is non-null because init2 assigned it.
     */
    public static int getCacheMode() {
        checkInitialized();
        return config.getCacheMode();
    }

    /**
     * No-op without a config. Otherwise it passes the stored config to SourceManager.initInstance
     * and applies the debug setting to the returned instance.
     */
    public static void setAgreement(boolean isFirst) {
        if (config == null) {
            return;
        }
        SourceManager.initInstance(config)
                .applyDebugSetting(isFirst);
    }

    public static void track(String eventName, JSONObject properties) {
        if (isPreInitialized() || isInitialized()) {
            StatisticsDataApi.getInstance()
                    .track(eventName, properties);
        } else {
            AdLog.error(null, "请先初始化再调用 DebugConfig.track");
        }
    }

    public static void reportStat(String event, String action, String label, String value) {
        AdReporter.report(event, action, label, value);
    }

    /**
     * Null before full init or when AdServiceModule is not registered, so callers must null-check.
     */
    @Nullable
    public static AdServiceApi getAdService() {
        if (initialized) {
            AdServiceModule AdService = ServiceLocator.get(AdServiceModule.class);
            if (AdService != null) {
                return AdService;
            }
        }
        return null;
    }

    @Nullable
    public static FunctionInnerBuy getInnerBuy() {
        if (initialized) {
            InnerBuyService innerBuy = ServiceLocator.get(InnerBuyService.class);
            if (innerBuy != null) {
                return innerBuy;
            }
        }
        return null;
    }

    /**
     * When the service is missing, the listener hears failure code "-9999" with an empty JSON
     * object. A null listener means the call just returns.
     */
    public static void requestInfo(String command, UserCompatService.ResultListener listener) {
        UserCompatService userCompat = ServiceLocator.get(UserCompatService.class);
        if (userCompat == null) {
            if (listener != null) {
                listener.onResult(false, "-9999", "初始化服务异常", new JSONObject());
            }
            return;
        }
        userCompat.requestInfo(command, listener);
    }

    public static void queryUserData(String jsonInfo, String txnId,
            UserCompatService.ResultListener listener) {
        UserCompatService userCompat = ServiceLocator.get(UserCompatService.class);
        if (userCompat == null) {
            if (listener != null) {
                listener.onResult(false, "-9999", "初始化服务异常", new JSONObject());
            }
            return;
        }
        userCompat.queryUserData(jsonInfo, txnId, listener);
    }

    /**
     * True only when the cached process name equals the package name exactly. For example, "pkg"
     * matches but "pkg:push" does not.
     */
    public static boolean isMainProcess(Context context) {
        String processName1 = getProcessName();
        return TextUtils.equals(processName1, context.getPackageName());
    }

    public static void clearCache() {
        Analytics.getInstance(appContext)
                .clear();
    }

    /**
     * The regex keeps only the text after the last colon, because the leading .* is greedy.
     * "pkg:filedownloader" becomes "filedownloader" and returns false. "pkg" has no colon, stays
     * whole, is not contained and returns true. Any suffix that is a substring, such as "pkg:file"
     * or "pkg:", also returns false. A null name or any exception returns true.
     */
    public static boolean shouldInit(Application context) {
        boolean result = true;
        try {
            String processName1 = getProcessName();
            String mainProcessName = "filedownloader";
            if (processName1 != null && mainProcessName.contains(processName1.replaceAll(".*:(.*)", "$1"))) {
                result = false;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * If putting prdid or platform fails, the params come back without signature fields. An empty
     * device id gives empty signature strings. Signing errors are printed and the partial params
     * returned.
     */
    public static JSONObject getSignatureParams() {
        JSONObject params = new JSONObject();
        String deviceId;
        try {
            deviceId = DeviceIds.getDeviceId(appContext);
            params.put("prdid", config.getPrdId());
            params.put("platform", "android");
        } catch (JSONException e2) {
            e2.printStackTrace();
            return params;
        }
        try {
            params.put("signatureD", !TextUtils.isEmpty(deviceId) ? DeviceSigner.sign(deviceId) : "");
            params.put("signatureWebD", !TextUtils.isEmpty(deviceId) ? Convert.signWebDevice(deviceId) : "");
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return params;
    }

    /**
     * Does nothing while logged in. Otherwise it asks the user service to create an account, and
     * the callback hears the UserInfo on success or null on failure.
     */
    public static void fetchUserInfo() {
        if (AccountManager.getInstance()
                .isLoginState()) {
            return;
        }
        ServiceLocator.get(UserService.class)
                .createAccount(
                        new com.android.volley.Response.Listener<UserInfo>() {
                            @Override
                            public void onResponse(UserInfo response) {
                                AdLog.info("ygsdk_USER", "login result : " + response.toString());
                                AdLog.info("ygsdk_USER", "账号创建成功 : " + response.toString());
                                // The callback is read again when the response arrives, so one set
                                // after the request started is still told.
                                if (getCallback() != null) {
                                    getCallback().onAccountResult(response);
                                }
                            }
                        },
                        new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                AdLog.warn("ygsdk_USER", "账号创建失败 : " + error.getMessage());
                                if (getCallback() != null) {
                                    getCallback().onAccountResult(null);
                                }
                            }
                        }
                );
    }

    /**
     * Each step re-reads the config, and OAID and IMEI work run only when their config flags are
     * on. That keeps initOaid and requestImei from throwing here.
     */
    public static void logDeviceInfo(Application application) {
        if (DebugConfig.getConfig() != null) {
            if (DebugConfig.getConfig()
                    .isNeedInitOaid()) {
                initOaid();
            }
        }
        if (DebugConfig.getConfig() != null) {
            if (DebugConfig.getConfig()
                    .isNeedRequestImei()) {
                requestImei();
            }
        }
        if (DebugConfig.getConfig() != null) {
            fetchUserInfo();
        }
        StartupReporter.report();
        Log.i("MTS", "channel = " + getChannel() + " ; deviceId = " + getDeviceId(application));
    }

    /**
     * The signature is computed over the base params plus the timestamp, before
     * JsonUtils2.decorate adds anything. A JSONException is swallowed, and the possibly partial
     * params are returned as text.
     */
    public static String buildSignedInfo(Context context) {
        JSONObject params = UrlBuilder.createBaseParams(context);
        try {
            params.put("timestamp", System.currentTimeMillis());
            params.put("signature", Convert.signParams(params));
            JsonUtils2.decorate(params);
        } catch (JSONException e2) {
        }
        return params.toString();
    }

    /**
     * Throws IllegalStateException when the config does not ask for OAID. An NPE occurs when
     * config is null.
     */
    public static void initOaid() {
        if (!config.isNeedInitOaid()) {
            throw new IllegalStateException("请先设置 SceneAdParams.builder().needInitOaid(true)");
        }
        OaidHelper.getInstance(appContext)
                .init(appContext, new Runnable() {
                    @Override
                    public void run() {
                        // nothing to do once the OAID is ready
                    }
                });
    }

    /**
     * Same rule as initOaid: the config must enable IMEI requests, or this throws.
     */
    public static void requestImei() {
        if (!config.isNeedRequestImei()) {
            throw new IllegalStateException("请先设置 SceneAdParams.builder().needRequestIMEI(true)");
        }
        DeviceInfoStore.getInstance()
                .requestImei(appContext);
    }

    public static void bindActivity(Activity activity) {
        AccountManager.getInstance()
                .bindActivity(activity);
    }

    public static void attachActivity(Activity activity, ActivityListener listener) {
        AccountManager.getInstance()
                .attachActivity(activity, listener);
    }

    /**
     * Replaces any earlier session. hasSessionInfo then depends on the new session id being
     * non-empty.
     */
    public static void setSessionInfo(String tag, long time) {
        sessionInfo = new SessionInfo(tag, time);
    }

    public static SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public static void loadAd(String request, ResultCallback2 callBack) {
        AttributionManager.getInstance()
                .uploadSdkInfo(request, callBack);
    }

    public static void refreshAds() {
        AttributionManager.getInstance()
                .deviceActivate();
    }

    public static String signRequestBody(@NonNull String requestBody) {
        return Convert.signRequestBody(requestBody);
    }

    public static void registerCallback(Context context, AccountCallback cb) {
        ServiceLocator.get(AccountCallbackService.class)
                .register(context, 1, cb);
    }

    public static void setStoredKey(String key) {
        DeviceInfoStore.getInstance()
                .saveKey(key);
    }

    /**
     * "InfoClear" only when a config exists and is not in standard mode. A null config gives
     * "Default".
     */
    public static String getClearMode() {
        if (config != null && !config.isStandardMode()) {
            return "InfoClear";
        }
        return "Default";
    }

    public static String getAppKey() {
        checkInitialized();
        return config.getAppKey();
    }

    public static void setAdListener(int scene, AttributionCallback listener) {
        AttributionManager.getInstance()
                .requestAttribution(scene, listener);
    }

    /**
     * Returns an empty string without a config, never null.
     */
    public static String getChannelName() {
        if (config != null) {
            return config.getChannelName();
        }
        return "";
    }

    /**
     * Preloading needs full init. preInitialized alone only logs an error.
     */
    public static void preLoadAd() {
        if (isInitialized()) {
            PreLoadManager.getInstance()
                    .startPreLoadDefault();
        } else {
            AdLog.error(null, "请先初始化再调用 preLoadAd");
        }
    }

    public static void preLoadAdWithFlag(boolean isNative) {
        if (isInitialized()) {
            PreLoadManager.getInstance()
                    .startPreLoad(isNative);
        } else {
            AdLog.error(null, "请先初始化再调用 preLoadAd");
        }
    }

    public static void preLoadHighEcpmPoolAd() {
        if (isInitialized()) {
            PreLoadManager.getInstance()
                    .fillHighValuePoolNow();
        } else {
            AdLog.error(null, "请先初始化再调用 preLoadHighEcpmPoolAd");
        }
    }

    public static long getLongCache(String key) {
        return DeviceInfoStore.getInstance()
                .getLong(key);
    }

    @Deprecated
    public static void clearAdCache() {
        AttributionManager.getInstance()
                .sendBehaviorByType(6);
    }

    /**
     * Lighter startup that can run before init2. appContext is set before shouldInit so the
     * process name can be read. In the file-downloader process it returns with config unset.
     */
    @MainThread
    public static void initLite(Application context, AdIdConfig idConfig) {
        appContext = context;
        if (!shouldInit(context)) {
            return;
        }
        config = idConfig;
        AdLog.setDebug(idConfig.isDebug());
        AppHolder.init(context);
        AttributionManager.getInstance()
                .loadSavedSource();

        // Device ids start here only when the channel rule is neither secondary nor default. init2
        // later starts them anyway.
        if (!ChannelChecker.ChannelRules.isSecondaryOrDefault()) {
            DeviceIds.init(appContext);
        }
        // Marks the lite path only when full init hasn't happened, so init2 knows to skip its own
        // initSdk.
        if (!initialized) {
            preInitialized = true;
            initSdk();
        }
        StatsReporter.setLoginState(AccountManager.getInstance()
                .isLoginState());
        if (isMainProcess(appContext)) {
            // OAID starts here only when the config asks for it and the channel is not always
            // enabled.
            if (idConfig.isNeedInitOaid() && !ChannelChecker.ChannelRules.alwaysEnabled()) {
                initOaid();
            }
            fetchUserInfo();
        }
    }

    public static void registerWatcher(String adTan, AdLoadCallback2 listener) {
        SourceManager.getInstance()
                .initSourceAsync(adTan, listener);
    }

    /**
     * Needs appContext and a non-null config, since getLogConfigs is read without a check. Each
     * run registers new lifecycle callbacks in the main process, which is why init2 and initLite
     * use the flags to run it once. MMKV comes before ServiceLocator and the modules that follow.
     */
    public static void initSdk() {
        Utils.init(appContext);
        MMKV.initialize(appContext);
        if (isDebug()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        ServiceLocator.init(appContext);
        LogConfigE[] logConfig = config.getLogConfigs();
        // Without log configs in the ad config, the defaults from DebugTools are used.
        if (logConfig == null) {
            LogConfigE[] defaultConfigs = DebugTools.getDefaultLogConfigs();
            LogConfigManager.getInstance()
                    .setConfigs(defaultConfigs);
        } else {
            LogConfigManager.getInstance()
                    .setConfigs(logConfig);
        }
        boolean isMainProcess = isMainProcess(appContext);
        if (isMainProcess) {
            ForegroundTracker foregroundBackgroundListener = new ForegroundTracker(config);
            appContext.registerActivityLifecycleCallbacks(foregroundBackgroundListener);
            appContext.registerActivityLifecycleCallbacks(AdManager.getInstance());
            LocalAdManager.getInstance()
                    .init(appContext);
        }
        Analytics.getInstance(appContext)
                .init();
        // Activity statistics start only in the main process and only when the config enables
        // them.
        if (isMainProcess && config != null && config.isActivityStatsEnabled()) {
            appContext.registerActivityLifecycleCallbacks(new ActivityStatsCallbacks());
            ActivityStats.init();
            ActivityStats.start();
        }
        if (config != null) {
            ProblemLogger.enabled = config.isDebug();
        }
        NetworkModule.init(appContext);
        new ExtraInitTask().run();
        AdConfig.getInstance()
                .init();
        AdConfig.getInstance().preload();
        ExtraConfigHolder.apply(config.getExtraConfig());
    }

    /**
     * False for a null session as well as for one whose id is null or empty.
     */
    public static boolean hasSessionInfo() {
        return sessionInfo != null && !TextUtils.isEmpty(sessionInfo.getSessionId());
    }

    public static void sendCustomEvent(String eventKey, String eventValue) {
        RxBus.getInstance()
                .post(new CustomEvent(0, new EventPair(eventKey, eventValue)));
    }

    public static boolean registerInterceptor(LoginInterceptor listener) {
        return AccountManager.getInstance()
                .registerInterceptor(listener);
    }

    public static void setBaseListener(RequestCallback listener) {
        AttributionManager.getInstance()
                .fetchAttribution(listener, false);
    }

    public static void setUserListener(UserInfoCallback listener) {
        ServiceLocator.get(UserService.class)
                .addUserInfoCallback(listener);
    }

    public static void showAdWithCallback(Activity activity, AdShowCallback callBack) {
        ServiceLocator.get(AdShowService.class)
                .show(activity, true, callBack);
    }

    public static void setConfig(AdIdConfig config) {
        DebugConfig.config = config;
    }

    public static AdIdConfig getConfig() {
        return config;
    }

    /**
     * False without a config, so debug-only paths stay off until a config is set.
     */
    public static boolean isDebug() {
        if (config == null) {
            return false;
        }
        return config.isDebug();
    }

    @Deprecated
    public static boolean checkUserLogin() {
        // Works after either init. Otherwise it logs and returns false, which reads as "not logged
        // out".
        if (isPreInitialized() || isInitialized()) {
            return LogoutChecker.getInstance(appContext)
                    .isUserLogout();
        }
        AdLog.error(null, "请先初始化再调用 checkUserLogout");
        return false;
    }

    /**
     * Fetches only when the user service exists but has no cached user info yet, so an existing
     * user is never refetched here.
     */
    public static void refreshUserInfo() {
        UserService userCom = ServiceLocator.get(UserService.class);
        if (userCom == null) {
            return;
        }
        UserInfo user = userCom.getUserInfo();
        if (user != null) {
            return;
        }
        fetchUserInfo();
    }

    public static String getChannel() {
        return resolveChannel(appContext);
    }

    /**
     * The config channel comes first. In debug, a non-null debug channel overrides it. If the
     * result is empty, the channel read from the package is used, and if that is empty too the
     * result is "0". The debug and package steps are skipped when context is null.
     */
    public static String resolveChannel(Context context) {
        String pr = null;
        if (config != null) {
            pr = config.getChannel();
        }
        if (context != null) {
            if (isDebug()) {
                String str = DebugTools.getDebugChannel();
                if (str != null) {
                    pr = str;
                }
            }
            if (TextUtils.isEmpty(pr)) {
                pr = ChannelReader.readChannel(context);
            }
        }
        return TextUtils.isEmpty(pr) ? "0" : pr;
    }

    /**
     * A non-empty device id in the shared paramsBuilder wins over the one DeviceIds computes.
     */
    public static String getDeviceId(Context context) {
        String deviceId = getParamsBuilder().getDeviceId();
        return TextUtils.isEmpty(deviceId) ? DeviceIds.getDeviceId(context) : deviceId;
    }

    public static boolean checkSupport(String AdService_AdDispatcher) {
        return SignatureUtils.verifySignature(appContext, AdService_AdDispatcher);
    }

    public static String getAliUserId2() {
        UserService userCom = ServiceLocator.get(UserService.class);
        if (userCom != null) {
            if (userCom.getUserInfo() != null) {
                return userCom.getUserInfo()
                        .getAliUserId();
            }
            return null;
        }
        return null;
    }

    public static BigDecimal getBalance() {
        return ArpuTracker.getInstance()
                .getArpu();
    }

    /**
     * Looked up once and cached. Every process-name check in this class goes through here via
     * getProcessName.
     */
    public static String loadProcessName(Context context) {
        if (TextUtils.isEmpty(processName)) {
            processName = ListUtil.getCurrentProcessName(context);
        }
        return processName;
    }

    /**
     * Falls back to Utils.getApp when appContext has not been set yet.
     */
    public static Application getApp() {
        return appContext == null ? Utils.getApp() : appContext;
    }

    public static Activity getTopActivity() {
        return ForegroundTracker.getTopActivity();
    }

    public static AdApi getAdApi() {
        return AdApi.getInstance();
    }

    /**
     * Mode 1 counts as offline, and a null config reports mode 1, so this is false before any
     * config exists.
     */
    public static boolean isNotOffline() {
        return getMode() != 1;
    }

    public static int getMode() {
        return config == null ? 1 : config.getMode();
    }

    public static void restoreAccount(Context context) {
        if (isInitialized()) {
            LogoutChecker.getInstance(context)
                    .restoreAccount(null, null);
        } else {
            AdLog.error(null, "请先初始化再调用 restoreAccount");
        }
    }

    public static boolean isLoggedIn() {
        UserCompatService userCom = ServiceLocator.get(UserCompatService.class);
        if (userCom == null) {
            return false;
        }
        return userCom.isLoggedIn();
    }

    /**
     * Keeps Android P and later from showing the hidden API warning dialog.
     */
    public static void unlockHiddenApi() {
        // Below API level 28 there is nothing to suppress, so it returns at once.
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            // Only makes this constructor accessible. The result is not kept, and failures are
            // printed and ignored.
            Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class)
                    .setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reflection on ActivityThread sets its warning-shown field to true so the platform
            // treats the warning as already shown. Any failure is printed and startup goes on.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field warningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            warningShown.setAccessible(true);
            warningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the user service or its cached user info is missing.
     */
    public static String getUserId() {
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService != null) {
            UserInfo userInfo = userService.getUserInfo();
            if (userInfo != null) {
                return userInfo.getUserId();
            }
        }
        return null;
    }

    /**
     * Values are stored through the Analytics instance tied to appContext. removeValue deletes
     * them the same way.
     */
    public static void saveValue(String key, long value) {
        Analytics.getInstance(appContext)
                .putLong(key, value);
    }

    public static void removeValue(String key) {
        Analytics.getInstance(appContext)
                .remove(key);
    }

    public static String getProductId() {
        if (config != null) {
            return config.getPrdId();
        }
        return "";
    }

    public static int getVersionCode() {
        return 30161;
    }

    /**
     * Uses appContext, so it needs the context to be set by init2, initLite or initUserModule
     * first.
     */
    public static String getProcessName() {
        return loadProcessName(appContext);
    }

    public static void openPage(Context context, String url) {
        IntentExtras.launch(context, url);
    }

    public static void openDebugPage(Activity activity) {
        if (isPreInitialized() || isInitialized()) {
            DebugTools.openDebugPage(activity);
        } else {
            AdLog.error(null, "请先初始化再调用 DebugConfig.openDebugPage");
        }
    }

    /**
     * Needs full init. It builds a JSON spec with type "webview" and a param object holding
     * htmlUrl and withHead, then hands its text to IntentExtras.launch. Errors are printed, not
     * thrown.
     */
    public static void openLogoutPage(Activity activity) {
        if (isInitialized()) {
            try {
                JSONObject logoutInfo = new JSONObject();
                logoutInfo.put("type", "webview");
                JSONObject param = new JSONObject();
                param.put("htmlUrl", UrlBuilder.getBaseUrl() + "scenead-frontend/logout/agreement?appname=" + AppUtils.getAppName());
                param.put("withHead", true);
                logoutInfo.put("param", param);
                IntentExtras.launch(activity, logoutInfo.toString());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            AdLog.error(null, "请先初始化再调用 openLogoutPage");
        }
    }

    /**
     * Must run after initialized is set. Before that, setChannel would only store the value back
     * into pendingChannel, the next line would clear it, and the channel would be lost.
     */
    public static void applyPendingChannel() {
        if (!TextUtils.isEmpty(pendingChannel)) {
            setChannel(pendingChannel);
            pendingChannel = null;
        }
    }

    public static void registerAdCacheListener(@NonNull AdCacheListener listener) {
        AdCacheMonitor.addListener(listener);
    }

    public static void observeAdCache(@Nullable LifecycleOwner lifecycleOwner, @NonNull AdCacheListener listener) {
        AdCacheMonitor.observe(lifecycleOwner, listener);
    }

    public static void registerCacheListener(int adTan, AdCallback listener) {
        AdCacheMonitor.addCallback(adTan, listener);
    }

    /**
     * Throws before full init. Otherwise each ad source hears onActivityResumed, in list order.
     */
    public static void notifyActivity(Activity activity) {
        checkInitialized();
        List<AdSourceBase> sources = SourceManager.getInstance()
                .getSources();
        for (int i = 0; i < sources.size(); i++) {
            sources.get(i)
                    .onActivityResumed(activity);
        }
    }

    public interface Callback {
        void onComplete();
    }

    public static Context getContext() {
        return getApp();
    }

    /** A test build, which always fetches the global config instead of using the cached one. */
    public static boolean isSoftVersion() {
        // False without a config, whatever ChannelChecker reports.
        return config != null && ChannelChecker.isTestVersion();
    }

    /**
     * Privacy consent: the SDK's consent dialog (user agreement and privacy policy) over the
     * activity. The listener hears shown (0), then agreed (1) and finished, or declined (2) and the
     * activity closes. Once agreed, later starts hear agreed and finished without the dialog.
     */
    public static void registerActivityCallback(Activity activity, ProgressListener listener) {
        // A null listener returns before any dialog is built, so consent is never asked in that
        // case.
        if (listener == null) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("privacy_consent", Context.MODE_PRIVATE);
        // Once consent is stored, the agreed and finished signals go out through ThreadUtil.post
        // instead of inline, and no dialog is shown.
        if (prefs.getBoolean("agreed", false)) {
            ThreadUtil.post(() -> {
                listener.onProgress(1);
                listener.onFinished();
            });
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_read_agreement);
        // Not cancelable, so back presses and outside touches can't close it. Only the two buttons
        // end it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // The flag is saved before the listener is told, so a later call sees consent even if
            // the listener starts another check right away.
            prefs.edit().putBoolean("agreed", true).apply();
            dialog.dismiss();
            listener.onProgress(1);
            listener.onFinished();
        });
        // Declining saves nothing, so the dialog appears again the next time this is called.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onProgress(2);
            activity.finish();
        });
        dialog.show();
        listener.onProgress(0);
    }
}
