/*
 * show never displays anything. When a callback is given, it posts onFail through ThreadUtil.post
 * and ignores the activity and isNative.
 */
package unnamed;

import android.app.Activity;

/**
 * 由 SDK 自己挑广告位展示一次广告；没有可展示的广告位时回调失败。
 */
public class AdShowService {
    public void show(Activity activity, boolean isNative, AdShowCallback callback) {
        // With a null callback the call does nothing.
        if (callback != null) {
            ThreadUtil.post(() -> callback.onFail("没有可展示的广告"));
        }
    }
}
