/*
 * Base for an ad source: subclasses must supply loadAd and getAdSourceName, while the other hooks
 * default to no support, no name, version 0 or no action. Pause state lives in a volatile flag
 * that pause and resume toggle and isPausedState reads, so any thread sees the latest value.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public abstract class AdSourceBase {
    /**
     * Starts true; nothing in this class reads or changes it.
     */
    public boolean enabled = true;
    /**
     * 是否已经暂停
     */
    public volatile boolean isPaused;

    /**
     * Loads the ad first, then reports success with a null message whenever a callback is given;
     * if loadAd throws, the callback is never reached.
     */
    public void initialize(Context context, AdIdConfig config, InitCallback callback) {
        loadAd(context, config);
        if (callback != null) {
            callback.onComplete(true, null);
        }
    }

    public abstract void loadAd(Context context, AdIdConfig adIdConfig);

    public String getPlatformName() {
        return null;
    }

    @Deprecated
    public boolean isTypeSupported(int adType) {
        return false;
    }

    public void resume() {
        this.isPaused = false;
    }

    public void pause() {
        this.isPaused = true;
    }

    /**
     * 获取暂停状态
     *
     */
    public boolean isPausedState() {
        return this.isPaused;
    }

    @Deprecated
    public boolean isEnabledFor(int adType) {
        return true;
    }

    /**
     * 检查当前广告源是否支持设置个性化
     *
     */
    public boolean supportsPersonalization() {
        return false;
    }

    /**
     * 设置个性化推荐，默认实现仅输出不支持的日志
     *
     */
    public void setPersonalization(boolean isAuth) {
        AdLog.warn(null, getAdSourceName() + " 不支持设置屏蔽个性化推荐");
    }

    public void onActivityResumed(Activity activity) {
    }

    public interface InitCallback {
        void onComplete(boolean success, String message);
    }


    public abstract String getAdSourceName();
    public String getDisplayName() {
            return getAdSourceName();
    }

    public int getSdkVersion() {
        return 0;
    }

    public void setUserData(String userData) {
    }
}
