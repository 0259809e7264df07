/*
 * Adds no behavior: the constructor passes all six arguments to AdLoader, so every step runs as
 * AdLoader defines it, and only the class type sets this loader apart.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 没有哪个 SDK 能加载这一项时的加载器：调用方据此知道“未依赖广告源 SDK”，加载时直接以无广告结束。
 */
public class NoSdkAdLoader extends AdLoader {
    public NoSdkAdLoader(Context context, AdSourceBase source, PositionConfigBean.PositionConfigItem item,
                         AdListener listener, AdConfig2 adConfig, String sceneId) {
        super(context, source, item, listener, adConfig, sceneId);
    }
}
