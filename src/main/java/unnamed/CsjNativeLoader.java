package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲（CSJ）信息流广告加载器。
 * 使用 TTAdNative.loadNativeAd 加载，并用 CsjNativeAdWrapper 包装加载到的广告。
 */
@Deprecated
public class CsjNativeLoader extends BaseAdLoader {

  /** 穿山甲 SDK 提供的原生广告对象引用。 */
  public TTNativeAd nativeAd;

  /**
   * 构造穿山甲原生广告加载器。
   *
   * @param context      上下文
   * @param request      当前广告请求对象
   * @param adConfig     广告配置项
   * @param adCallback   外部广告回调
   * @param tracker      事件上报代理
   * @param positionCode 广告位编码
   */
  public CsjNativeLoader(Context context, AdSourceBase request, PositionConfigBean.PositionConfigItem adConfig,
                         AdListener adCallback, AdConfig2 tracker, String positionCode) {
    super(context, request, adConfig, adCallback, tracker, positionCode);
  }

  /**
   * 释放穿山甲加载的资源，再调用父类清理。
   */
  @Override
  public void cancelLoading() {
    // nativeAd stays null until a load succeeds.
    if (nativeAd != null) {
      nativeAd.destroy();
    }
    super.cancelLoading();
  }

  /**
   * 获取额外的媒体信息 JSON。
   * <p>
   * 通过反射调用穿山甲 SDK 内部对象的 ur 方法取得 JSON 数据。
   *
   * @return 穿山甲返回的媒体额外信息 JSONObject
   * @throws Throwable 反射过程中可能抛出的异常
   */
  @Override
  public JSONObject getExtraJson() throws Throwable {
    // Walks SDK-internal members by name. If any lookup fails, the reflection exception propagates
    // to the caller.
    String str = "ur";
    return (JSONObject) ReflectUtils.reflect(
        (Object) ReflectUtils.reflect(
            (Object) ReflectUtils.reflect(nativeAd).field("r").get()
        ).field("h").get()
    ).method(str).get();
  }

  /**
   * 构建穿山甲信息流广告请求参数。
   * <p>
   * 配置图片尺寸、深度链接支持，如有竞价 Token 也一并带上。
   *
   * @return 穿山甲 AdSlot 对象
   */
  public final AdSlot buildAdSlot() {
    AdSlot.Builder builder = new AdSlot.Builder()
        .setCodeId(codeId) // 广告位ID
        .setSupportDeepLink(true)
        .setImageAcceptedSize(600, 257)
        .setNativeAdType(2)
        .setAdCount(1); // 请求广告数量为1条

    // A null or empty token is skipped.
    if (!TextUtils.isEmpty(bidToken)) {
      builder.withBid(bidToken);
    }

    // Runs after the defaults above and before build().
    configureSlot(builder);
    return builder.build();
  }

  /**
   * 加载穿山甲信息流广告。
   * <p>
   * 调用 TTAdNative.loadNativeAd 发起请求，加载成功后取第一条广告，
   * 通过 CsjNativeAdWrapper 包装后回调 onAdLoaded。
   */
  @Override
  public void startLoad() {
    // Both failure paths reset the loading state before reporting the error. A null or empty ad
    // list counts as a failure.
    getAdNative().loadNativeAd(buildAdSlot(), new TTAdNative.NativeAdListener() {
      @Override
      public void onError(int code, String message) {
        // 加载失败回调
        resetLoadingState();
        reportError(code + "-" + message);
      }

      @Override
      public void onNativeAdLoad(List<TTNativeAd> ads) {
        // 加载到广告
        if (ads == null || ads.isEmpty()) {
          resetLoadingState();
          reportError("加载广告数据为null");
          return;
        }
        // 只取第一条广告
        nativeAd = ads.get(0);
        setMediaExtraInfo(nativeAd.getMediaExtraInfo());
        // The wrapper is created before onAdLoaded fires, so the callback can already use it.
        adWrapper = new CsjNativeAdWrapper(nativeAd, adCallback, CsjNativeLoader.this);
        AdLog.i(logTag, "CSJLoader onNativeAdLoad");
        if (adCallback != null) {
          adCallback.onAdLoaded();
        }
      }
    });
  }

  /**
   * 展示穿山甲信息流广告，委托给基类 {@link #showAd(Activity)}。
   */
  @Override
  public void show(Activity activity) {
    showAd(activity);
  }

  /**
   * 获取穿山甲竞价 Token。
   * <p>
   * 调用穿山甲 SDK 的 getBiddingToken 获取当前广告位的竞价 Token。
   *
   * @return 竞价 Token 字符串
   */
  @Override
  public String getBiddingToken() {
    // Builds a fresh slot, so the token request uses the current codeId and bidToken.
    return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 2);
  }
}
