/*
 * Adapts the GDT ad SDK to AdSourceBase: it reports a fixed version, name and ad types, passes the
 * personalization choice to GlobalSetting, asks for runtime permissions on the first resume and
 * initializes the SDK. The initializing flag lets one initialization run at a time. A call that
 * arrives meanwhile is answered at once when isPausedState() is true, or else queued in
 * pendingCallbacks. The SDK start listener moves its result to the main thread and calls pause()
 * on success. notifyInitResult then clears the flag, answers the starting caller and drains the
 * queue. loadAd is initialize with no callback.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class GdtSdkAdapter extends AdSourceBase {

    /**
     * True from the winning compareAndSet in initialize until notifyInitResult resets it, on the
     * success, start-failure and empty-appId paths alike.
     */
    public final AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * Guarded by its own monitor in both initialize and notifyInitResult; as a HashSet, the same
     * callback queued twice is answered once.
     */
    public final Set<InitCallback> pendingCallbacks = new HashSet<>();
    /**
     * Set only inside initialize, so it is null before the first call and may stay empty when no
     * id is configured.
     */
    public String appId;
    /**
     * Set before requestRequiredPermissions runs, so the request is made at most once per adapter
     * instance, whatever the user answers.
     */
    private boolean permissionsRequested;

    public GdtSdkAdapter() {
    }

    /**
     * Logs on every call and returns whatever the last initialize stored, including null before
     * any initialize.
     */
    public String getAppId() {
        AdLog.debug(null, getAdSourceName() + " getAppId " + appId);
        return appId;
    }

    @Override
    public int getSdkVersion() {
        return 30100;
    }

    @Override
    public String getPlatformName() {
        return "3.1.0.0";
    }

    /**
     * Accepts 6 and 12, while isEnabledFor accepts only 6, so type 12 is supported but not
     * enabled.
     */
    @Override
    public boolean isTypeSupported(int adType) {
        return adType == 6 || adType == 12;
    }

    @Override
    public String getAdSourceName() {
        return "GDT";
    }

    @Override
    public void setPersonalization(boolean agree) {
        GlobalSetting.setAgreePrivacyStrategy(agree);
        AdLog.info(null, getAdSourceName() + " 屏蔽个性化推荐: " + agree);
    }

    @Override
    public boolean isEnabledFor(int adType) {
        return adType == 6;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // Permissions are asked for only on the first resume, so a denial does not bring the
        // dialog back on every later resume.
        if (!permissionsRequested) {
            permissionsRequested = true;
            this.requestRequiredPermissions(activity);
        }

    }

    /**
     * Starts initialization with no callback, so if another initialization is already running this
     * call just returns and nothing is notified.
     */
    @Override
    public void loadAd(Context context, AdIdConfig config) {
        AdLog.verbose(null, "广点通初始化，调用老init()方法");
        initialize(context, config, null);
    }


    @Override
    public void initialize(Context context, AdIdConfig config, InitCallback callback) {
        // Only the caller that flips the flag from false to true goes on; others return here, and
        // a losing call without a callback is dropped silently. Since notifyInitResult resets the
        // flag, a call made after completion runs the whole initialization again.
        if (!initializing.compareAndSet(false, true)) {
            if (callback != null) {
                if (isPausedState()) {
                    callback.onComplete(true, null);
                    AdLog.verbose(null, "广点通异步初始化已完成，直接返回");
                } else {
                    synchronized (pendingCallbacks) {
                        pendingCallbacks.add(callback);
                    }
                    AdLog.verbose(null, "广点通初始化中，等待回调");
                }
            }
            return;
        }

        // The dedicated GDT id wins; if it is empty the first entry of getAppIds("GDT") is used,
        // e.g. an empty id with the list ["a", "b"] gives "a".
        appId = config.getGdtAppId();
        if (TextUtils.isEmpty(appId)) {
            List<String> ids = config.getAppIds("GDT");
            if (ids != null && ids.size() > 0) {
                appId = ids.get(0);
            }
        }

        // Failing through notifyInitResult also clears the initializing flag and answers queued
        // callbacks, so a later call can retry.
        if (TextUtils.isEmpty(appId)) {
            String msg = "广点通插件sdk 初始化失败，appid 为空";
            AdLog.error(null, msg);
            notifyInitResult(false, msg, callback);
            return;
        }

        // Privacy and process settings are applied before initWithoutStart and start, so the SDK
        // starts with ssid/bssid reading and install-status collection off and multi-process on.
        Map<String, Boolean> privacyInfo = new HashMap<String, Boolean>();
        privacyInfo.put("ssid", Boolean.valueOf(false));
        privacyInfo.put("bssid", Boolean.valueOf(false));
        GlobalSetting.setAgreeReadPrivacyInfo(privacyInfo);
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        MultiProcessFlag.setMultiProcess(true);
        GDTAdSdk.initWithoutStart(context, appId);

        // The listener may be called on any thread; both paths check the looper and post to the
        // main thread only when needed.
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                // True only when a main looper exists and it is the looper of the current thread;
                // a thread without a looper counts as not main.
                boolean isMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                AdLog.debug(null, getAdSourceName() + " init 成功 :" + appId + ", isMainThread=" + isMainThread);
                // 不在主线程时，把结果回调切换到主线程
                Runnable runTask = () -> this.notifySuccess(callback);
                if (isMainThread) {
                    // 当前已在主线程，直接执行
                    runTask.run();
                } else {
                    ThreadUtil.runOnMainThread(runTask);
                }
            }

            private void notifySuccess(InitCallback callback) {
                // pause() is called before any callback is answered.
                pause();
                notifyInitResult(true, null, callback);
            }

            private void notifyFailure(String errMsg, InitCallback callback) {
                notifyInitResult(false, errMsg, callback);
            }

            @Override
            public void onStartFailed(Exception e) {
                boolean isMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
                String errMsg = getAdSourceName() + " init 失败 :" + appId + ", isMainThread=" + isMainThread;
                AdLog.error(null, errMsg);
                // 不在主线程时，把结果回调切换到主线程再通知
                Runnable runTask = () -> this.notifyFailure(errMsg, callback);
                if (isMainThread) {
                    // 当前已在主线程，直接执行
                    runTask.run();
                } else {
                    ThreadUtil.runOnMainThread(runTask);
                }
            }
        });
    }

    /**
     * Order matters: the flag is reset first, then the caller's own callback, then every queued
     * callback under the set's lock, and the set is cleared so no callback is answered twice. On
     * the empty-appId path this runs on the caller's thread, not the main thread.
     */
    public final void notifyInitResult(boolean ok, String msg, InitCallback cb) {
        if (DebugConfig.isDebug()) {
            boolean isMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
            AdLog.debug(null, getAdSourceName() + " init 回调 :" + appId + ", isMainThread=" + isMainThread);
        }
        initializing.set(false);
        if (cb != null) {
            cb.onComplete(ok, msg);
        }
        synchronized (this.pendingCallbacks) {
            if (this.pendingCallbacks.size() > 0) {
                for (InitCallback adSourceInitCallback : this.pendingCallbacks) {
                    adSourceInitCallback.onComplete(ok, msg);
                }
                this.pendingCallbacks.clear();
            }
        }
    }

    /**
     * Collects the permissions whose checkSelfPermission result is not 0 (PERMISSION_GRANTED) and
     * asks for them in one request; if all three are granted nothing is requested. For example,
     * with only READ_PHONE_STATE missing, a one-element array is sent with request code 1024.
     */
    @TargetApi(23)
    public final void requestRequiredPermissions(Activity activity) {
        List<String> permissions = new ArrayList();
        if (activity.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
            permissions.add("android.permission.READ_PHONE_STATE");
        }

        if (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }

        if (activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
            permissions.add("android.permission.ACCESS_FINE_LOCATION");
        }

        if (permissions.size() > 0) {
            String[] permissionArray = new String[permissions.size()];
            permissions.toArray(permissionArray);
            activity.requestPermissions(permissionArray, 1024);
        }

    }
}
