package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 服务端竞价的广告源：先从服务端拿价格，竞价胜出后再请求填充。
 */
public abstract class S2SAdLoader extends AdLoader {
    protected S2SAdLoader(Context context, AdSourceBase source, PositionConfigBean.PositionConfigItem item,
                          AdListener listener, AdConfig2 config, String sceneId) {
        super(context, source, item, listener, config, sceneId);
    }

    @Override
    public boolean isServerBidding() {
        return true;
    }

    /** 发起填充请求。 */
    public void startRequest() {
        load();
    }
}
