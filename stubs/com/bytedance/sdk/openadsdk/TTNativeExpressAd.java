// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): a loaded template (express) ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import java.util.Map;

public interface TTNativeExpressAd {
    Map<String, Object> getMediaExtraInfo();
    View getExpressAdView();
    void render();
    void destroy();
    void setDownloadListener(TTAppDownloadListener listener);
    void setExpressInteractionListener(ExpressAdInteractionListener listener);
    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    /**
     * Callbacks default to empty bodies here; the SDK declares them abstract, requiring overrides.
     */
    interface ExpressAdInteractionListener {
        default void onAdClicked(View view, int type) { }
        default void onAdShow(View view, int type) { }
        default void onRenderFail(View view, String msg, int code) { }
        default void onRenderSuccess(View view, float width, float height) { }
    }
}
