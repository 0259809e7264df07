/*
 * Loads and shows a CSJ splash ad and, optionally, its click-eye (点睛) small view. loadAd builds an
 * AdSlot and requests the ad; only on render success does it store the ad and forward download,
 * show, click and close events to adEventListener. showAd must come after that: it puts the splash
 * view into the container and, when the position config enables click-eye, registers
 * ClickEyeListener and binds the shared ClickEyeManager singleton. On close the loader checks
 * click-eye support and resets the manager when click-eye is enabled but unsupported.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class SplashAdLoader extends BaseAdLoader {
    // 开屏广告点睛样式状态监听器
    private static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
        private static final String TAG = "ygsdk_AD_LOAD";
        private SoftReference<Activity> activityRef; // 软引用Activity
        private CSJSplashAd splashAd; // 穿山甲开屏广告对象
        private ViewGroup container; // 容器视图
        private View clickEyeView; // 点睛样式视图
        private boolean clickEyeEnabledFlag = false; // 是否启用点睛样式

        public ClickEyeListener(Activity activity, CSJSplashAd splashAd, ViewGroup container,
                                View clickEyeView, boolean clickEyeEnabledFlag) {
            // The Activity is held through a SoftReference, so showClickEyeView gives up once the
            // runtime has cleared it.
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.clickEyeView = clickEyeView;
            this.clickEyeEnabledFlag = clickEyeEnabledFlag;
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
            // 点睛样式可以展示
            AdLog.d(TAG, "onSplashClickEyeCanShow ");
            ClickEyeManager.getInstance().setCanShow(true);
            showClickEyeView(ad);
        }

        private void showClickEyeView(CSJSplashAd ad) {
            Activity activity = activityRef.get();
            // Nothing is shown if the Activity was reclaimed or the ad or container is missing.
            // clickEyeEnabledFlag comes from adContainer.isClickEyeAllowed() in setupClickEye, a
            // second gate after the position config's isUseIcon.
            if (activity == null || splashAd == null || container == null) {
                return;
            }

            if (!clickEyeEnabledFlag) {
                return;
            }
            // 请求展示开屏广告点睛样式
            ClickEyeManager.getInstance().requestShow(clickEyeView, container, new ClickEyeManager.ClickEyeCallback() {
                @Override
                public void onClickEyeFailed(int code) {
                }

                @Override
                public void onShow() {
                    // 展示开屏广告点睛样式
                    ad.showSplashClickEyeView(container);
                    ClickEyeManager.getInstance().reset();
                }
            });
        }

        @Override
        public void onSplashClickEyeClick() {
            // 开屏点睛样式点击回调
            AdLog.d(TAG, "onSplashClickEyeClick 点睛点击");
        }

        @Override
        public void onSplashClickEyeClose() {
            // 开屏点睛样式关闭回调
            AdLog.d(TAG, "onSplashClickEyeClose");
            ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
            clickEyeManager.isSupported();
            clickEyeManager.reset();
        }

        private void finishActivity() {
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.finish();
        }
    }

    // 开屏广告对象
    private CSJSplashAd splashAd;
    // 是否启用点睛样式
    private final boolean clickEyeEnabled;
    // 点睛样式监听器
    private ClickEyeListener clickEyeListener;
    // 点睛样式管理器
    private ClickEyeManager clickEyeManager;

    public SplashAdLoader(Context context, AdSourceBase adOptions, PositionConfigBean.PositionConfigItem adPositionItem,
                          AdListener adEventListener, AdConfig2 adContainer, String logKeyTag) {
        super(context, adOptions, adPositionItem, adEventListener, adContainer, logKeyTag);
        this.clickEyeEnabled = adPositionItem.isUseIcon(); // 根据配置决定是否启用点睛样式
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public String getBiddingToken4() {
        // 创建一个开屏广告位，并获取广告token
        AdSlot adSlot = createAdSlot();
        // Builds the same slot that loadAd would use, so the bidding token follows the click-eye
        // or default slot configuration.
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 3);
    }

    @Override
    public Object getAdObject() {
        return splashAd;
    }

    @Override
    public JSONObject getAdInfoJson() throws Throwable {
        return buildAdInfoJson(splashAd);
    }

    @Override
    public void loadAd() {
        // Success is reported only from onSplashRenderSuccess; onSplashLoadSuccess stores nothing,
        // so showAd sees splashAd only after rendering.
        AdSlot adSlot = createAdSlot();
        // 加载开屏广告
        this.getTtAdNative().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                // 广告请求成功
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // The load state is reset first, then the failure is reported as the code and
                // message joined by '-'.
                resetLoadState();
                reportFailure(error.getCode() + "-" + error.getMsg());
                AdLog.i(logTag, "CSJLoader onError");
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // 广告加载成功
                AdLog.i(logTag, "CSJLoader onSplashAdLoad");
                // The ad is stored and its media extra info recorded before onAdLoaded fires, so a
                // listener that calls showAd or getAdInfoJson from that callback sees them.
                splashAd = ad;
                setMediaExtraInfo(splashAd.getMediaExtraInfo());

                if (adEventListener != null) {
                    adEventListener.onAdLoaded();
                }
                if (ad.getInteractionType() == 4) {
                    //开启下载类型广告下载监听
                    ad.setDownloadListener(new AdDownloadListener(SplashAdLoader.this));
                }

                // Show, click and close are forwarded only after the ad has rendered, and each
                // forward is skipped when adEventListener is null.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        // 广告展示
                        AdLog.i(logTag, "CSJLoader onAdShow");
                        if (adEventListener != null) {
                            adEventListener.onAdShow();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        // 广告点击
                        AdLog.i(logTag, "CSJLoader onAdClicked");
                        if (adEventListener != null) {
                            adEventListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        // 广告关闭
                        AdLog.i(logTag, "CSJLoader onSplashAdClose " + closeType);
                        // 开屏广告关闭时检查是否支持点睛样式
                        checkClickEyeSupport();

                        // Every close type ends in onAdClosed. Types 2 and 4 also report
                        // onAdCountdownEnd first, and unknown types take the default path.
                        switch (closeType) {
                            case 1:
                                AdLog.i(logTag, "CSJLoader onSplashAdClose 开屏广告点击跳过");
                                if (adEventListener != null) {
                                    adEventListener.onAdClosed();
                                }
                                break;
                            case 2:
                            case 4:
                                AdLog.i(logTag, "CSJLoader onSplashAdClose 开屏广告点击倒计时结束");
                                if (adEventListener != null) {
                                    adEventListener.onAdCountdownEnd();
                                    adEventListener.onAdClosed();
                                }
                                break;
                            case 3:
                                AdLog.i(logTag, "CSJLoader onSplashAdClose 点击跳转");
                                if (adEventListener != null) {
                                    adEventListener.onAdClosed();
                                }
                                break;
                            default:
                                if (adEventListener != null) {
                                    adEventListener.onAdClosed();
                                }
                                break;
                        }
                        // When the position enables click-eye but the material does not support
                        // it, the manager bound in setupClickEye is reset.
                        boolean clickEyeSupported = ClickEyeManager.getInstance().isSupported();
                        if (clickEyeEnabled && !clickEyeSupported) {
                            ClickEyeManager.getInstance().reset();
                        }
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                // A render failure and the 5000 ms timeout passed below both land here and are
                // reported like a load failure.
                resetLoadState();
                reportFailure(error.getCode() + "-" + error.getMsg());
                AdLog.i(logTag, "CSJLoader Timeout or render fail");
            }
        }, 5000);
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing until a render success has set splashAd, or when the container or its view
        // is missing.
        if (this.splashAd != null) {
            AdConfig2 container = adContainer;
            if (container != null && container.getContainerView() != null) {
                this.splashAd.showSplashView(adContainer.getContainerView());
                if (clickEyeEnabled) {
                    AdLog.w(logTag, "服务器配置：使用点睛样式");
                    CSJSplashAd ad = this.splashAd;
                    // The rendered splash view itself becomes the click-eye view, registered only
                    // after showSplashView has placed it.
                    setupClickEye(activity, ad, ad.getSplashView());
                } else {
                    AdLog.i(logTag, "服务器配置：不使用点睛样式");
                }
            }
        }
    }

    /**
     * 检查点睛视图是否启用
     */
    private void checkClickEyeSupport() {
        // Runs from onSplashAdClose. clickEyeManager is set only by setupClickEye, so if showAd
        // never set up click-eye the check stops here. In debug builds, unsupported material also
        // triggers a toast.
        if (!clickEyeEnabled) {
            AdLog.d(null, "本次CSJ开屏配置为：不使用点睛样式");
            return;
        }
        if (clickEyeManager == null) {
            return;
        }

        boolean clickEyeSupported = clickEyeManager.isSupported();
        String log = "本次CSJ开屏素材是否支持点睛：" + clickEyeSupported;
        AdLog.w(null, log);
        if (DebugConfig.isDebug()) {
            if (!clickEyeSupported) {
                Toast.makeText(context, log, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private AdSlot createAdSlot() {
        AdSlot adSlot;
        // Click-eye slots size the image to the container. A laid-out container such as 1080x2200
        // gives that size; before layout (width or height 0) the app screen size is used; with no
        // container view the initial 1080x1920 stays. A non-empty bid is attached, and
        // configureSlotBuilder runs last on the builder.
        if (clickEyeEnabled) {
            AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setImageAcceptedSize(1080, 1920);

            ViewGroup containerView = adContainer.getContainerView();
            if (containerView != null) {
                int width = containerView.getWidth();
                int height = containerView.getHeight();
                if (width > 0 && height > 0) {
                    adSlotBuilder.setImageAcceptedSize(width, height);
                } else {
                    adSlotBuilder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }

            if (!TextUtils.isEmpty(bid)) {
                adSlotBuilder.withBid(bid);
            }
            configureSlotBuilder(adSlotBuilder);
            adSlot = adSlotBuilder.build();
        } else {
            adSlot = createDefaultSlot();
        }
        return adSlot;
    }

    private void setupClickEye(Activity activity, CSJSplashAd splashAd, View clickEyeView) {
        // Needs both the ad and its splash view. The listener gets the container and the allow
        // flag, and the singleton manager is bound to the ad, the view and the Activity's decor
        // view, which checkClickEyeSupport later reads.
        if (splashAd == null || clickEyeView == null) {
            return;
        }

        // 设置点睛样式监听
        clickEyeListener = new ClickEyeListener(activity, splashAd,
                adContainer.getContainerView(), clickEyeView, adContainer.isClickEyeAllowed());
        splashAd.setSplashClickEyeListener(clickEyeListener);

        // 获取点睛管理器单例
        clickEyeManager = ClickEyeManager.getInstance();
        // 绑定点睛视图
        clickEyeManager.bind(splashAd, clickEyeView, activity.getWindow().getDecorView());
    }
}
