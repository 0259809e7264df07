/*
 * Base for loaders built on the Baidu ads SDK. It passes every constructor argument unchanged to
 * the common loader base and adds a helper that returns a fresh RequestParameters.Builder on each
 * call, so no two requests share builder state.
 */
package unnamed;

import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * 百度广告加载器的基类。
 */
public abstract class AdLoader extends com.yao.guang.adcore.ad.loader.AdLoader {
    protected AdLoader(Context context, AdSourceBase source, PositionConfigBean.PositionConfigItem item,
                       AdListener listener, AdConfig2 config, String sceneId) {
        super(context, source, item, listener, config, sceneId);
    }

    public RequestParameters.Builder requestParametersBuilder() {
        return new RequestParameters.Builder();
    }
}
