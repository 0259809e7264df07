/*
 * Adds close handling to a native ad view once its render data is set. The close view is shown,
 * and on click the ad view is passed to AdViewCleaner.cleanup, together with its parent when that
 * parent is one of certain SDK container classes. The ad listener then hears onAdClosed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 信息流广告视图：显示关闭按钮，点击时移除广告视图并通知关闭
 */
public abstract class AdContainerView extends BaseNativeAdView {
    public AdContainerView(Context context, ViewGroup adView) {
        super(context, adView);
    }

    @Override
    public void setNativeDate(final AdExtras<?> nativeRenderContainer) {
        super.setNativeDate(nativeRenderContainer);
        View mrlCloseView = getCloseView();
        // With no render data or no close view, the close view keeps whatever visibility the
        // layout gave it and gets no listener.
        if (nativeRenderContainer != null && mrlCloseView != null) {
            mrlCloseView.setVisibility(View.VISIBLE);
            mrlCloseView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if (parent != null) {
                        try {
                            String className = parent.getClass().getName();
                            // Matching is by exact class name, so only these four container
                            // classes are cleaned; a subclass or any other parent is left alone.
                            if ("com.heytap.msp.mobad.api.params.NativeAdvanceContainer".equals(className) ||
                                    "com.vivo.mobilead.unified.base.view.VivoNativeAdContainer".equals(className) ||
                                    "com.meishu.sdk.core.view.TouchAdContainer".equals(className) ||
                                    "com.qq.e.ads.nativ.widget.NativeAdContainer".equals(className)) {
                                AdViewCleaner.cleanup(parent);
                            }
                        } catch (Exception ignore) {
                        }
                    }

                    // Each cleanup runs in its own try block, so a failure cleaning the parent
                    // still lets the ad view be cleaned and the close be reported.
                    try {
                        AdViewCleaner.cleanup(adView);
                    } catch (Exception ignore) {
                    }

                    AdListener iadListener = nativeRenderContainer.getAdListener();
                    if (iadListener != null) {
                        iadListener.onAdClosed();
                    }


                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
