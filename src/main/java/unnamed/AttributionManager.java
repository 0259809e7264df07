/*
 * Runs three kinds of attribution requests and keeps the resulting channel data both in fields and
 * in a preference store. A device activation request is skipped once it has succeeded on the same
 * calendar day, and it runs only after SDK init, with the permission flag set and the app in the
 * foreground. Logged-in callers of fetchAttribution get a pre-judge request and logged-out callers
 * a first request; both are held through pendingAttribution until their gates open. Successful
 * answers pass a package check and, when configured, the AttributionListeners hook, which supplies
 * logicNature, before saveSource updates state and the waiting callbacks are answered.
 * onPrivacyResult and scheduleAttribution open the gates and replay held work.
 */
package unnamed;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yao.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 归因管理器
 * <p>
 * 负责设备激活归因、预判归因和首次归因，并保存归因得到的渠道信息
 */
public class AttributionManager {

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built object to other threads.
     */
    private static volatile AttributionManager instance;
    /**
     * Runs the delayed activation posted by scheduleActivate on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by deviceActivate before its request and cleared on error or at the end of
     * onDeviceActivated; while true, further deviceActivate calls return at once.
     */
    private boolean activating;  // 标记是否正在激活
    /**
     * Lets loadSavedSource read the store only once; later calls only push the channel into the
     * config again.
     */
    private boolean sourceLoaded = false;  // 标记是否已加载保存的归因数据
    /**
     * Set when a success arrives during login state; the next successful saveSource outside login
     * state then fetches config.
     */
    private boolean needsReset = false;  // 是否需要重置归因配置（用于归因成功后重新获取配置）
    /**
     * Cleared when applyAttribution finishes or when the retry path gives up, so with a hook it
     * stays true until PreJudgeTask runs.
     */
    private boolean preJudgeRunning = false;  // 预判归因接口是否正在请求
    private boolean firstRunning = false;  // 首次归因接口是否正在请求
    /**
     * Each retry counter is only ever incremented in this class, so only the first failure in this
     * object's life gets a retry.
     */
    private int preJudgeRetryCount = 0;  // 预判归因接口重试次数
    private int firstRetryCount = 0;  // 首次归因接口重试次数
    private int secondRetryCount =0; //记录设备激活归因重试次数
    // 权限相关
    private boolean permissionGranted;
    /**
     * Set only by lifecycle events 3 or 4 in onLifecycleEvent; nothing in this class sets it back
     * to false.
     */
    private boolean foregrounded;

    /**
     * Set by onPrivacyResult(true); gates deviceActivate and logged-out first attribution.
     */
    private boolean sdkInitialized = false;

    /**
     * Marks a fetchAttribution request held back by a gate; onLifecycleEvent and onPrivacyResult
     * replay it, and notifyCallbacks clears it.
     */
    private boolean pendingAttribution;

    /**
     * Once set, logged-out fetchAttribution calls and all requestAttribution calls that reach the
     * check answer code -2.
     */
    private boolean privacyDenied;

    /**
     * Backs the channel fields, the cached bean and the has-requested flag in the preference file
     * scenesdkother.
     */
    private PreferenceStore2 preferenceStore;

    /**
     * Channel from the last saved answer; a non-empty value lets non-forced fetchAttribution calls
     * answer without network.
     */
    private String activityChannel;

    /**
     * Server nature flag, possibly forced to true by the package check; used by isNatureChannel
     * when logicNature is null.
     */
    private boolean natureChannel;

    private int attributionType;

    private boolean attributionSuccess;

    /**
     * Verdict from the AttributionListeners hook; null means no verdict, so isNatureChannel falls
     * back to natureChannel.
     */
    private Boolean logicNature;

    // 等待归因结果的回调列表
    private List<RequestCallback> callbacks;

    // 是否已激活过
    private boolean activatedToday;
    /**
     * Time of markActivated, compared to now by calendar day.
     */
    private long activatedTime;

    /**
     * The single waiting requestAttribution caller; a new call replaces it, and it is set to null
     * after being answered.
     */
    private AttributionCallback callback;

    /**
     * True while a delayed activation is posted, so a second post during the midnight window is
     * avoided.
     */
    private boolean delayedActivation;
    /**
     * Stays 0 until computed; a device whose hash gives 0 recomputes it each time and gets 0
     * again.
     */
    private int delayMinute;

    /**
     * Created lazily on the first uploadSdkInfo call.
     */
    private AttributionApi api;
    /**
     * Last device activation answer; returned by getCurrentBean and by requestAttribution once
     * activated today, and its types list filters sendEvent.
     */
    private AttributionBean bean;


    public static AttributionManager getInstance() {
        if (instance == null) {
            synchronized (AttributionManager.class) {
                if (instance == null) {
                    instance = new AttributionManager();
                }
            }
        }
        return instance;
    }

    /**
     * On API 29 and above the permission flag starts true; below that it depends on
     * READ_PHONE_STATE at construction, and events 1 or 2 can set it later.
     */
    public AttributionManager() {
        // Android 10 及以上不检查READ_PHONE_STATE权限
        if (Build.VERSION.SDK_INT >= 29
                || ContextCompat.checkSelfPermission(DebugConfig.getApp(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        }

        preferenceStore = new PreferenceStore2(DebugConfig.getApp(), "scenesdkother");
        callbacks = new CopyOnWriteArrayList<>();
        // Loads the saved channel data so the getters work before any request has returned.
        loadSavedSource();
    }

    /**
     * 更新保存的渠道信息
     */
    private void saveSource(String currentApp, boolean isCurrentApp, int isManual, boolean isCurrentPage, boolean isSave, Boolean logicNature) {
        // The fields are updated whether or not isSave is set; only the writes to the store depend
        // on it.
        activityChannel = currentApp;
        natureChannel = isCurrentApp;
        attributionType = isManual;
        //如果是归因成功且之前没有归因成功，或者需要重置配置
        if (isCurrentPage && (!attributionSuccess || needsReset)) {
            //处于登录状态时延迟请求配置
            //否则直接请求
            if (!DebugConfig.isLoginState()) {
                // Config is fetched on the first success, or on a later success when a fetch was
                // put off; while DebugConfig reports login state the fetch is deferred through
                // needsReset.
                AdConfig.getInstance().fetchConfig();
                needsReset = false;
            } else {
                // Deferred: the next successful saveSource outside login state will fetch.
                needsReset = true;
            }
        }
        // Assigned only after the check above, which needs the previous success value.
        attributionSuccess = isCurrentPage;
        // A null verdict clears the field in memory, but null is not written, so an earlier stored
        // verdict comes back after a restart.
        this.logicNature = logicNature;

        // 更新SDK配置中的渠道信息
        if (!TextUtils.isEmpty(currentApp) && DebugConfig.getConfig() != null) {
            DebugConfig.getConfig().setActivityChannel(currentApp);
        }

        if (isSave) {
            // An empty channel keeps the stored one, while the nature, type and success values
            // below are written unconditionally.
            if (!TextUtils.isEmpty(currentApp)) {
                preferenceStore.putString("key_source_activity_channel", currentApp);
            }

            preferenceStore.putBoolean("key_source_is_nature_channel", isCurrentApp);

            preferenceStore.putInt("key_source_attributionType", isManual);
            preferenceStore.putBoolean("key_source_isAttributionSuccess", isCurrentPage);

            // 保存logicNature
            if (logicNature != null) {
                preferenceStore.putBoolean("key_source_isLogicNature", logicNature);
            }
        }
    }

    /**
     * Tracks a successful request under the attribution_request_process event with a fixed normal
     * message; reportFailure uses the same event and interface key but carries the error text
     * instead.
     */
    void reportAttributionRequest(String entry, String channel, boolean isNature, int type, boolean success) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("attribution_request_interface", entry);
            obj.put("attribution_request_msg", "接口正常");
            obj.put("attribution_request_activityChannel", channel);
            obj.put("attribution_request_isNatureChannel", isNature);
            obj.put("attribution_request_attributionType", type);
            obj.put("attribution_request_isAttributionSuccess", success);
        } catch (JSONException e) {
            // A failed put is only printed; the event is still sent with the fields added so far.
            e.printStackTrace();
        }
        AdLog.verbose("ygsdk".concat("_USER"), "attribution_request_process " + obj.toString());
        Analytics.getInstance(DebugConfig.getApp()).trackEvent("attribution_request_process", obj);
    }

    /**
     * 发送行为数据
     */
    public void sendBehaviorByType(int behaviorType) {
        // Does nothing when no application is available.
        Application application = DebugConfig.getApp();
        if (application == null) {
            return;
        }

        new BehaviorReporter(application).report(behaviorType);
    }

    private boolean isSameDay(long oldTime, long newTime) {
        // Compares formatted dates in the default time zone, so 23:59 and 00:01 of the next day
        // count as different days.
        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
        String oldData = fm.format(oldTime);
        String newData = fm.format(newTime);
        return oldData.equals(newData);
    }

    /**
     * 添加回调
     */
    private void addCallback(RequestCallback callback) {
        // Null callbacks are dropped, so notifyCallbacks never calls a null callback.
        if (callback == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);
    }

    /**
     * 在0点0-10分之间按设备ID延迟激活，其余时间直接激活
     */
    public void scheduleActivate() {
        //判断今天是否已经激活过
        if (activatedToday) {
            //判断是否是同一天
            if (isSameDay(System.currentTimeMillis(), activatedTime)) {
                // Already activated on this calendar day; on a new day the flag is left for
                // deviceActivate to clear.
                return;
            }
        }
        //获取当前时间hour
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Only 00:00 to 00:10 is spread out per device; at any other time activation starts at
        // once.
        if (hour == 0) {
            //拿到当前时间的分钟
            int min = Calendar.getInstance().get(Calendar.MINUTE);
            //如果当前时间的分钟小于等于10，则延迟激活
            if (min <= 10) {
                //判断是否已经有延迟激活的事件
                if (delayedActivation) {
                    // A delayed activation is already posted and onDelayElapsed will run it.
                    AdLog.info("ygsdk", "已经有延迟激活事件");
                    return;
                }

                //判断是否已经设置过延迟分钟
                if (delayMinute == 0) {
                    String deviceId = DeviceIdProvider2.getDeviceId(DebugConfig.getApp());
                    //设备ID的hashcode对10取模，得到0-9的分钟数
                    int hash = Math.abs(deviceId.hashCode() % 10);
                    delayMinute = hash;
                }
                // 延迟结束时间（从当前时刻计算）
                long endTime;
                // Seconds are only logged; at 00:03:50 with delayMinute 7 the wait is still 4 full
                // minutes, ending at 00:07:50.
                int second = Calendar.getInstance().get(Calendar.SECOND);
                // 如果当前已经超过延迟分钟，直接触发激活
                if (delayMinute < min) {
                    endTime = 0;
                } else {
                    // 计算绝对延迟时间：(延迟目标分钟 - 当前分钟) * 60 * 1000
                    endTime = (delayMinute - min) * 60 * 1000L;
                }
                //如果endTime < 0，则设置为0
                endTime = endTime < 0 ? 0 : endTime;
                AdLog.info("ygsdk", "minute：" + min + "，second：" + second);
                AdLog.info("ygsdk", "开始延迟激活，延迟时间：" + endTime);
                // 延迟指定时间激活
                mainHandler.postDelayed(this::onDelayElapsed, endTime);
                // Cleared again in onDelayElapsed before activation runs.
                delayedActivation = true;
                return;
            }
        }
        deviceActivate();
    }

    /**
     * 延迟执行结束
     */
    private void onDelayElapsed() {
        delayedActivation = false;
        deviceActivate();
    }

    /**
     * 触发设备激活归因
     * 归因成功后执行包名检测和AttributionListeners通知
     */
    public void deviceActivate() {
        AdLog.info("ygsdk", "触发 deviceActivate 调用");
        // A request is already in flight; its success or error path handles the outcome.
        if (activating) {
            return;
        }
        // 检查今天是否已激活过
        if (activatedToday) {
            if (isSameDay(System.currentTimeMillis(), activatedTime)) {
                return;
            } else {
                // New day: allow a fresh activation.
                activatedToday = false;
            }
        }
        // These gates do not queue anything; onPrivacyResult and onLifecycleEvent call
        // deviceActivate again when their flags become true.
        if (!sdkInitialized) {
            return;
        }
        // 检查权限
        if (!permissionGranted) {
            return;
        }
        // 检查前台
        if (!foregrounded) {
            return;
        }
        // Set before the request so a second call during the network round trip returns early.
        activating = true;
        new AttributionRequest(DebugConfig.getApp().getApplicationContext())
                .request(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AdLog.debug("ygsdk_USER", "再次归因接口成功 " + response);
                        bean = AttributionJsonParser.parseBean(response);
                        // Code 200 marks that the request was answered, whatever the attribution
                        // fields say.
                        bean.code = 200;
                        //归因接口网络请求结束上报归因信息
                        reportAttributionRequest("再次归因", bean.channel, bean.nature, bean.attributionType, bean.attributionSuccess);
                        //归因接口网络请求结束执行包名检测
                        UserPackageChecker.getInstance().requestPackageCheck(DebugConfig.getApp().getApplicationContext(), packageName -> {
                            onPackageResult(packageName);
                        });
                    }

                    /**
                     * 包名检测网络请求结束
                     * @param packageName 包名
                     */
                    private void onPackageResult(String packageName) {
                        if (!TextUtils.isEmpty(packageName)) {
                            bean.nature = true;
                        }
                        // With a hook, its verdict becomes logicNature and onDeviceActivated runs
                        // on the main thread; without one it runs right here with a null verdict.
                        if (DebugConfig.getConfig().getAttributionListeners() != null) {
                            //执行归因结果处理，回调结果作为logicNature
                            DebugConfig.getConfig().getAttributionListeners().process(bean, new AttributionListeners.Callback() {
                                @Override
                                public void onResult(boolean result) {
                                    bean.logicNature = result;
                                    //处理归因成功逻辑
                                    ThreadUtil.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            onDeviceActivated(bean, result);
                                        }
                                    });
                                }
                            });
                        } else {
                            //处理归因成功逻辑
                            onDeviceActivated(bean, null);
                        }
                        //上报归因结果统计
                        StatsReporter.reportAttributionBean(bean, packageName);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AdLog.info("ygsdk_USER", "再次归因接口失败 " + error.getMessage());
                        reportFailure("再次归因", error.getMessage());
                        // Cleared before the retry, otherwise the recursive deviceActivate would
                        // stop at the activating check.
                        activating = false;
                        // 重试一次
                        if (secondRetryCount == 0) {
                            secondRetryCount++;
                            AdLog.info("ygsdk_USER", "设备激活归因失败重试一次");
                            deviceActivate();
                        } else {
                            if (callback != null) {
                                //组装code
                                AttributionBean bean = new AttributionBean();
                                bean.code = 500;
                                callback.onResult(bean);
                                callback = null;
                            }
                        }
                    }
                });
    }

    /**
     * 获取是否自然量
     */
    public boolean isNatureChannel() {
        // A saved hook verdict overrides the server nature flag.
        if (logicNature != null) {
            return logicNature;
        }
        return natureChannel;
    }

    private void reportFailure(String entry, String error) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("attribution_request_interface", entry);
            // A null error message becomes a fixed unknown-error text.
            obj.put("attribution_request_msg", error == null ? "未知错误" : error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdLog.verbose("ygsdk".concat("_USER"), "attribution_request_process " + obj.toString());
        Analytics.getInstance(DebugConfig.getApp()).trackEvent("attribution_request_process", obj);
    }

    /** A success answer (code 200) that holds the channel data saved now. */
    private AttributionBean savedChannelResult() {
        AttributionBean config = new AttributionBean();
        config.code = 200;
        config.channel = activityChannel;
        config.nature = natureChannel;
        config.attributionType = attributionType;
        // logicNature is not copied, so this answer carries only the server nature flag.
        config.attributionSuccess = attributionSuccess;
        return config;
    }

    /**
     * 获取归因结果，已有渠道数据且非强制请求时直接返回
     */
    public void fetchAttribution(RequestCallback cb, boolean force) {
        // 如果已有渠道数据，直接返回
        if (!force && !TextUtils.isEmpty(activityChannel)) {
            // Answered from the fields alone, with no network and no gate checks.
            cb.onResult(savedChannelResult());
            return;
        }
        // Offline calls get code -1, including forced calls when a channel is already known.
        if (!DeviceIdProvider2.isNetworkConnected(DebugConfig.getApp().getApplicationContext())) {
            AttributionBean codeConfig = new AttributionBean();
            codeConfig.code = -1;
            cb.onResult(codeConfig);
            return;
        }
        // Login state picks the flow: pre-judge for logged-in users, first attribution otherwise.
        boolean isLogin = AccountManager.getInstance().isLoggedIn();
        if (isLogin) {
            // 已登录 - 添加回调并请求预判
            // 检查全局开关
            if (!DebugConfig.getConfig().isPreJudgeDisabled()) {
                addCallback(cb);
                // 如果不在前台且不是总是允许，则记录待处理
                if (!foregrounded && !ChannelChecker.ChannelRules.alwaysEnabled()) {
                    pendingAttribution = true;
                } else {
                    preJudgeAttribution();
                }

            } else {
                // 预判关闭时直接返回当前保存的渠道数据
                cb.onResult(savedChannelResult());
            }
        } else {
            // 未登录 - 检查隐私权限
            if (privacyDenied) {
                // 隐私权限被拒绝 - 返回错误码-2
                AttributionBean codeConfig = new AttributionBean();
                codeConfig.code = -2;
                cb.onResult(codeConfig);
            } else {
                // 添加回调（用于缓存待处理的回调）
                addCallback(cb);
                // 尝试触发首次归因
                if (sdkInitialized && foregrounded) {
                    // Both init and foreground are needed; otherwise the callback waits for
                    // onPrivacyResult or onLifecycleEvent to start the request.
                    requestFirstAttribution();
                } else {
                    pendingAttribution = true;
                    if (!sdkInitialized) {
                        // 仅触发用户信息加载，结果无需处理
                        ServiceLocator.get(UserService.class).loadUserInfo(new Response.Listener<UserInfo>() {
                            @Override
                            public void onResponse(UserInfo userInfo) {
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * timeout is passed to scheduleAttribution as a lifecycle code: 1 or 2 set the permission
     * flag, 3 or 4 the foreground flag.
     */
    public void requestAttribution(int timeout, AttributionCallback attributionCallback) {
        if (activatedToday) {
            // Activated today: answer at once with the in-memory bean, without network.
            attributionCallback.onResult(bean);
        } else {
            boolean connected = DeviceIdProvider2.isNetworkConnected(DebugConfig.getApp().getApplicationContext());
            if (!connected) {
                // Offline: fall back to the bean saved by saveBean, else code -1.
                AttributionBean bean = loadCachedBean();
                //无缓存时返回-1
                if (bean == null) {
                    bean = new AttributionBean();
                    bean.code = -1;
                }
                attributionCallback.onResult(bean);
                return;
            }
            if (privacyDenied) {
                //返回-2
                AttributionBean bean = new AttributionBean();
                bean.code = -2;
                attributionCallback.onResult(bean);
            } else {
                // Only one caller is kept; it is answered by onDeviceActivated, the final
                // activation error or onPrivacyResult(false).
                this.callback = attributionCallback;
                // Handling the lifecycle code may flip a gate and so start deviceActivate.
                scheduleAttribution(timeout);
            }
        }
    }

    public boolean hasRequestedAttribution() {
        // True after any successful device activation or first attribution, and kept across
        // restarts.
        return preferenceStore.getBoolean("key_has_request_attribution", false);
    }

    private void markAttributionRequested() {
        preferenceStore.putBoolean("key_has_request_attribution", true);
    }

    /**
     * 上报sdk信息
     */
    public void uploadSdkInfo(String imei, ResultCallback2 callback) {
        // Returns without calling the callback when no application is available.
        Application application = DebugConfig.getApp();
        if (application == null) {
            return;
        }
        if (api == null) {
            api = new AttributionApi(application);
        }
        // Both outcomes are reported to stats before the optional callback; failure passes the
        // Volley message.
        api.upload(imei, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                StatsReporter.reportUploadResult(imei, true);
                if (callback != null) {
                    callback.onResult(true, "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StatsReporter.reportUploadResult(imei, false);
                if (callback != null) {
                    callback.onResult(false, error.getMessage());
                }
            }
        });

    }

    /**
     * 保存归因bean
     */
    private void saveBean(AttributionBean bean) {
        // Serialized with fastjson and written on the main thread; loadCachedBean reads it back
        // when requestAttribution is offline.
        ThreadUtil.postToMain(() -> {
            String beanStr = JSON.toJSONString(bean);
            preferenceStore.putString("key_source_attribution_bean", beanStr);
        });
    }

    /**
     * 读取缓存的归因bean
     */
    public AttributionBean loadCachedBean() {
        // Missing, empty or unparsable data gives null; parse errors are swallowed.
        try {
            String temp = preferenceStore.getString("key_source_attribution_bean");
            if (!TextUtils.isEmpty(temp)) {
                return JSON.parseObject(temp, AttributionBean.class);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 设备激活归因成功，处理相关逻辑
     */
    private void onDeviceActivated(AttributionBean attributionBean, Boolean logicNature) {
        //记录今天已激活
        getInstance().markActivated();
        AttributionCache.getInstance().save(attributionBean);
        //更新渠道信息并保存
        saveSource(attributionBean.channel, attributionBean.nature,
                attributionBean.attributionType, attributionBean.attributionSuccess,
                true, logicNature);

        // 标记已请求归因接口
        markAttributionRequested();

        // 设置 AttributionSource 到用户信息
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService != null && attributionBean.extra != null) {
            userService.setAttributionSource(attributionBean.extra.source);
        }

        // Only the requestAttribution caller is answered here; fetchAttribution callbacks are
        // served by the pre-judge and first flows.
        if (callback != null) {
            callback.onResult(attributionBean);
            callback = null;
        }
        activating = false;
        // Uses the verdict and nature flag just saved above.
        reportIfNeeded();
        saveBean(attributionBean);
    }

    private void reportIfNeeded() {
        // 自然量直接返回
        if (isNatureChannel()) {
            // Nature traffic skips delayed sources; otherwise SourceManager starts them when a
            // config exists.
            return;
        }

        if (DebugConfig.getConfig() != null) {
            SourceManager.initInstance(DebugConfig.getConfig()).initDelayedSources();
        }

    }

    /**
     * 标记已激活
     */
    public void markActivated() {
        // After any call, deviceActivate and scheduleActivate do nothing until the calendar date
        // changes, and requestAttribution answers from bean.
        activatedToday = true;
        activatedTime = System.currentTimeMillis();
    }

    /**
     * 预判归因 - 已登录状态使用
     */
    private void preJudgeAttribution() {
        // 避免重复请求
        if (preJudgeRunning) {
            return;
        }
        // Blocks overlapping requests until applyAttribution or the error path clears it.
        preJudgeRunning = true;
        new BehaviorReporter(DebugConfig.getApp().getApplicationContext())
                .requestPreJudge(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AdLog.debug("ygsdk_USER", "纯预判归因接口(oaid+ip+ua)成功 " + response);
                        AttributionBean config = AttributionJsonParser.parseRequestConfig(response);
                        // 标记接口请求成功
                        config.code = 200;
                        String currentApp = config.channel;
                        boolean isCurrentApp = config.nature;
                        int isManual = config.attributionType;
                        boolean isCurrentPage = config.attributionSuccess;
                        reportAttributionRequest("纯预判", currentApp, isCurrentApp, isManual, isCurrentPage);
                        // 满足渠道规则时跳过包名检测，直接处理归因数据
                        if (ChannelChecker.ChannelRules.isPrimaryOrSecondary()) {
                            verifyAttribution(config);
                        } else {
                            // 其他情况需要检测包名
                            UserPackageChecker.getInstance().requestPackageCheck(DebugConfig.getApp().getApplicationContext(), packageName -> {
                                handlePreJudgeResult(config, packageName);
                            });
                        }
                    }

                    private void handlePreJudgeResult(AttributionBean config, String packageName) {
                        //检测到包名时标记为自然量
                        if (!TextUtils.isEmpty(packageName)) {
                            // A found package name makes this nature traffic, which also means
                            // applyAttribution will not persist it.
                            config.nature = true;
                        }
                        verifyAttribution(config);

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AdLog.info("ygsdk_USER", "纯预判归因接口(oaid+ip+ua)报错 " + error.getMessage());
                        reportFailure("纯预判", error.getMessage());
                        // 接口报错 - 只重试一次
                        if (preJudgeRetryCount == 0) {
                            preJudgeRetryCount++;
                            AdLog.info("ygsdk_USER", "纯预判接口(oaid+ip+ua)报错重试一次");
                            // Cleared before the retry, otherwise the recursive call would stop at
                            // the running guard.
                            preJudgeRunning = false;
                            preJudgeAttribution();
                        } else {
                            // 重试后仍报错 - 回调错误码500
                            AttributionBean config = new AttributionBean();
                            config.code = 500;
                            // Every queued fetchAttribution callback gets code 500 and the queue
                            // is emptied.
                            notifyCallbacks(config);
                            preJudgeRunning = false;
                        }
                    }
                });
    }

    private void verifyAttribution(AttributionBean config) {
        // PreJudgeCallback stores the hook's verdict and hands the bean back to applyAttribution
        // on the main thread.
        if (DebugConfig.getConfig().getAttributionListeners() != null) {
            DebugConfig.getConfig().getAttributionListeners().process(config, new PreJudgeCallback(this, config));
        } else {
            applyAttribution(config, null);
        }
    }

    /**
     * Reached directly from verifyAttribution or later from PreJudgeTask.
     */
    void applyAttribution(AttributionBean config, Boolean logicNature) {
        String currentApk = config.channel;
        boolean isApkSource = config.nature;
        int isSaves = config.attributionType;
        boolean isErrorCode = config.attributionSuccess;

        // Persisted only when not nature traffic; nature results update memory only, so a restart
        // restores the previously stored channel data.
        saveSource(currentApk, isApkSource, isSaves, isErrorCode,
                !isApkSource, logicNature);
        TimestampRecorder.record(config.timestamp);
        notifyCallbacks(config);
        // Cleared last, so a new pre-judge can start only after the callbacks have run.
        preJudgeRunning = false;
    }

    /**
     * 请求首次归因 - 没登录状态触发
     */
    private void requestFirstAttribution() {
        if (firstRunning) {
            return;
        }
        firstRunning = true;
        new AttributionRequest(DebugConfig.getApp().getApplicationContext())
                .request(new FirstAttributionListener(this), new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        AdLog.info("ygsdk_USER", "首次归因接口报错 " + volleyError.getMessage());
                        reportFailure("首次归因", volleyError.getMessage());
                        // 接口报错 - 只重试一次
                        if (firstRetryCount == 0) {
                            firstRetryCount++;
                            AdLog.info("ygsdk_USER", "预判归因接口报错重试一次");
                            firstRunning = false;
                            requestFirstAttribution();
                        } else {
                            // 重试后仍报错 - 回调错误码500
                            AttributionBean config = new AttributionBean();
                            config.code = 500;
                            // Every queued fetchAttribution callback gets code 500 and the queue
                            // is emptied.
                            notifyCallbacks(config);
                            firstRunning = false;
                        }
                    }
                });
    }

    /**
     * 处理首次归因结果
     */
    void onLocalAttribution(AttributionBean bean, Boolean logicNature) {
        AttributionCache.getInstance().save(bean);
        markAttributionRequested();//记录归因已经请求过接口
        // As in applyAttribution, only non-nature results are written to the store.
        saveSource(bean.channel, bean.nature, bean.attributionType,
                bean.attributionSuccess, !bean.nature, logicNature);
        // 设置 AttributionSource 到用户信息
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService != null && bean.extra != null) {
            userService.setAttributionSource(bean.extra.source);
        }
        notifyCallbacks(bean);
        // Cleared last, after the callbacks have been answered.
        firstRunning = false;
    }

    /**
     * 通知所有等待的回调
     */
    private void notifyCallbacks(AttributionBean config) {
        // Any answer, errors included, ends the pending state.
        pendingAttribution = false;
        //需要更新登录状态，且接口成功但isEnabled为false时更新
        if (AccountManager.getInstance().needsLoginUpdate() && config.code == 200 && !config.isEnabled()) {
            AccountManager.getInstance().updateLogin(false, true);
        }

        if (callbacks != null) {
            // The list from the constructor iterates over a snapshot, so a callback that adds
            // another during the loop does not break iteration.
            for (RequestCallback cb : callbacks) {
                cb.onResult(config);
            }
            callbacks.clear();
        }
    }

    /**
     * 设置隐私权限结果
     */
    public void onPrivacyResult(boolean granted) {
        // A grant opens the init gate and replays held work; a denial answers all waiters with -2
        // and makes later requests return -2.
        if (granted) {
            sdkInitialized = true;
            // A held first attribution resumes here only when already in the foreground; otherwise
            // onLifecycleEvent picks it up.
            if (pendingAttribution && foregrounded) {
                requestFirstAttribution();
            }
            // deviceActivate still checks the permission and foreground gates.
            deviceActivate();
        } else {
            privacyDenied = true;
            AttributionBean config = new AttributionBean();
            config.code = -2;
            notifyCallbacks(config);
            //组装code
            AttributionBean bean = new AttributionBean();
            bean.code = -2;
            if (callback != null) {
                callback.onResult(bean);
                callback = null;
            }
        }
    }

    /**
     * 在主线程处理状态变化
     */
    public void scheduleAttribution(int timeout) {
        // Moves the flag changes and any requests they start onto the main thread.
        ThreadUtil.runOnMain(() -> {
            onLifecycleEvent(timeout);
        });
    }

    private void onLifecycleEvent(int timeout) {
        // Each pair of codes acts only when its flag first flips to true, so repeats are ignored;
        // other codes do nothing.
        switch (timeout) {
            case 1:
            case 2:
                // 标记权限已获取
                if (!permissionGranted) {
                    permissionGranted = true;
                    // Activation still needs init and foreground, which deviceActivate checks.
                    deviceActivate();
                }
                break;
            case 3:
            case 4:
                if (!foregrounded) {
                    foregrounded = true;
                    // 处理待处理的归因
                    if (pendingAttribution) {
                        if (AccountManager.getInstance().isLoggedIn()) {
                            preJudgeAttribution();
                        } else if (sdkInitialized) {
                            requestFirstAttribution();
                        }
                    }
                    //处理设备激活归因
                    deviceActivate();
                }
                break;
        }
    }

    /**
     * 获取当前归因bean
     */
    public AttributionBean getCurrentBean() {
        // Null until a device activation answer has arrived.
        return bean;
    }

    /**
     * 获取归因接口返回的渠道ID
     */
    public String getActivityChannel() {
        return activityChannel;
    }

    public void loadSavedSource() {
        // Reads the store only on the first call; later calls just push the channel into the
        // config again.
        if (!sourceLoaded) {
            // 加载本地保存的数据
            String channel = preferenceStore.getString("key_source_activity_channel");
            // A missing nature flag defaults to true, so a fresh install counts as nature traffic.
            boolean isCurrentApk = preferenceStore.getBoolean("key_source_is_nature_channel", true);
            activityChannel = channel;
            natureChannel = isCurrentApk;

            attributionType = preferenceStore.getInt("key_source_attributionType");
            attributionSuccess = preferenceStore.getBooleanOrFalse("key_source_isAttributionSuccess");

            // 加载logicNature
            if (preferenceStore.contains("key_source_isLogicNature")) {
                logicNature = preferenceStore.getBooleanOrFalse("key_source_isLogicNature");
            }
            sourceLoaded = true;
        }
        // 同步到SDK配置
        if (!TextUtils.isEmpty(activityChannel) && DebugConfig.getConfig() != null) {
            DebugConfig.getConfig().setActivityChannel(activityChannel);
        }
    }

    public void sendEvent(int code, String message) {
        Application application = DebugConfig.getApp();
        if (application == null) {
            return;
        }
        // With a non-empty types list, only listed codes are reported; types of "1" and "3" skip
        // code 2 and only log it to stats. With no bean or types, every code is reported.
        if (bean != null) {
            List<String> types = bean.types;
            if (types != null && !types.isEmpty()) {
                //判断业务类型中是否包含code
                if (!bean.types.contains(String.valueOf(code))) {
                    AdLog.info("ygsdk_BEHAVIOR", "业务类型code " + code + " 不匹配，不触发回传");
                    StatsReporter.reportBehaviorEvent(code, message,true, false);
                } else {
                    new BehaviorReporter(application).report(code, message);
                }
                return;
            }
        }
        new BehaviorReporter(application).report(code, message);
    }

}
