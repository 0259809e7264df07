/*
 * Creates an ad loader only for sources whose name equals the literal checked below, ignoring
 * case. Construction is delegated to LoaderCreator.create, and each outcome is logged under a
 * per-position debug tag. A null adSource leaves the name empty, so the check fails and null is
 * returned. A null configItem only leaves adType at -1 for the log messages.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class KuaiShouLoaderFactory implements AdLoaderFactory3 {

    @Override
    public AdLoader createLoader(Context context, AdSourceBase adSource,
                                 PositionConfigBean.PositionConfigItem configItem, AdListener bizListener,
                                 AdConfig2 adConfig, String position) {
        String sourceType = "";
        int adType = -1;
        if (adSource != null) {
            sourceType = adSource.getAdSourceName();
        }
        if (configItem != null) {
            adType = configItem.getAdType();
        }

        String TAG = "ygsdk_AD_LOAD_" + position + "_DEBUGGING";
        AdLog.logDebug(TAG, "start create KuaiShou Loader source :" + sourceType + ", adType : " + adType);
        if (!sourceType.equalsIgnoreCase("KuaiShou")) {
            AdLog.logWarn(TAG, "sourceType : " + sourceType + " is not KuaiShou, return");
            return null;
        }

        AdLoader loader = LoaderCreator.create(context, adSource, configItem, bizListener, adConfig, position);
        if (loader != null) {
            AdLog.logDebug(TAG, "KuaiShou loader create success :" + loader.getClass().getSimpleName());
        } else {
            // A null from LoaderCreator is returned unchanged, so the caller must handle a missing
            // loader.
            AdLog.logError(TAG, "KuaiShou loader create failed, adType :" + adType + " is not support in this version");
        }
        return loader;
    }
}
