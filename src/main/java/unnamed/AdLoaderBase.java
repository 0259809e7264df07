/*
 * Sits between the common loader base and the KsScene-based loaders. setPositionConfig copies the
 * config's mute setting into both sound fields, and newRequestBuilder turns the position id into
 * the numeric id the scene builder takes. The notify methods map SDK failures onto the base
 * class's fail-type, error and message calls. post runs work on the main looper, and runAsync runs
 * it through ThreadUtil.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.api.KsScene;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Map;

/**
 * 快手加载器的基类：按代码位组请求、在主线程或后台发起请求、记下素材扩展信息和视频声音设置。
 */
public abstract class AdLoaderBase extends AdLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** 广告素材的扩展信息。 */
    public Map<String, Object> mediaExtraInfo;
    /** 视频声音：0 按 SDK 默认，1 静音，其他为有声。 */
    public int videoSoundMode;
    /**
     * setPositionConfig always gives this the same value as videoSoundMode.
     */
    public int soundMode;

    protected AdLoaderBase(Context context, AdSourceBase source, PositionConfigBean.PositionConfigItem item,
                           AdListener listener, AdConfig2 adConfig, String sceneId) {
        super(context, source, item, listener, adConfig, sceneId);
    }

    @Override
    public void setPositionConfig(PositionConfigBean positionConfig) {
        super.setPositionConfig(positionConfig);
        // A null config leaves both sound fields at their previous values, which start at 0.
        if (positionConfig != null) {
            videoSoundMode = positionConfig.getMuted();
            soundMode = videoSoundMode;
        }
    }

    /** 代码位不是数字时按 0 请求，SDK 会以无广告结束。 */
    public KsScene.Builder newRequestBuilder() {
        long posId;
        try {
            // For example, "12345" becomes 12345, while "abc" or a number beyond the long range
            // falls to 0.
            posId = Long.parseLong(getPositionId());
        } catch (NumberFormatException | NullPointerException e) {
            posId = 0L;
        }
        return new KsScene.Builder(posId);
    }

    public KsScene.Builder requestBuilder() {
        return newRequestBuilder();
    }

    public void post(Runnable task) {
        MAIN.post(task);
    }

    public void runAsync(Runnable task) {
        ThreadUtil.execute(task);
    }

    public void setMediaExtraInfo(Map<String, Object> info) {
        this.mediaExtraInfo = info;
    }

    public void setEcpm(double ecpm) {
        updateEcpm(ecpm);
    }

    /** 只标记加载失败；原因随后由 notifyLoadFailed(String) 给出并结束这次请求。 */
    public void notifyLoadFailed() {
        setLoadFailType(1);
    }

    public void notifyLoadFailed(String message) {
        setError(message);
    }

    /** 请求已经结束时只补上原因。 */
    public void notifyLoadError(String message) {
        // isFinished comes from the base loader. Once it is set, the error path is not entered
        // again and only the message changes.
        if (isFinished) {
            setMessage(message);
        } else {
            setError(message);
        }
    }

    public boolean isPreloadable() {
        // Preloading follows supportsCache from the base loader, so isPreloadable and
        // isSupportPreload always give the same answer.
        return supportsCache();
    }

    @Override
    public boolean isSupportPreload() {
        return isPreloadable();
    }

    public boolean isInteractionAd() {
        return false;
    }

    /** SDK 自己的广告信息对象，没有时为 null。 */
    public Object getSdkAdInfo() throws Throwable {
        return null;
    }
}
