/*
 * Declares one factory method that builds an AdLoader from a context, ad source, position item,
 * listener, config and scene id.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderFactory3 {
    AdLoader createLoader(Context context, AdSourceBase adSourceBase, PositionConfigBean.PositionConfigItem item, AdListener listener, AdConfig2 adConfig, String sceneId);
}
