/*
 * Holds one shared state for the splash click-eye. bind stores the splash ad and its views,
 * setCanShow records whether showing is allowed, and requestShow reports through the callback
 * whether all of that is in place. reset clears everything, so the next splash must bind and call
 * setCanShow again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 开屏广告的点睛小窗：开屏结束时把广告缩成小窗留在页面上。
 * bind 记下开屏广告和它的视图，广告平台通知可以展示后 requestShow 才展示。
 */
public class ClickEyeManager {
    private static final ClickEyeManager INSTANCE = new ClickEyeManager();
    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;
    private boolean canShow;

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void bind(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    /** 绑定了开屏广告和视图时支持点睛。 */
    public boolean isSupported() {
        return splashAd != null && splashView != null;
    }

    public void requestShow(View clickEyeView, ViewGroup container, ClickEyeCallback callback) {
        // Every condition must hold, and any missing piece gives onClickEyeFailed(-1), which does
        // not say which piece was missing.
        if (canShow && isSupported() && clickEyeView != null && container != null) {
            // Only reports through the callback; clickEyeView is not added to the container here.
            callback.onShow();
        } else {
            callback.onClickEyeFailed(-1);
        }
    }

    public void reset() {
        splashAd = null;
        splashView = null;
        decorView = null;
        canShow = false;
    }

    public interface ClickEyeCallback {
        void onClickEyeFailed(int code);

        void onShow();
    }
}
