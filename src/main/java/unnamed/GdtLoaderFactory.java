/*
 * Builds an ad loader only for ad sources named GDT, ignoring case, and logs each step under a tag
 * built from the scene tag. The actual construction is delegated to GdtLoaderCreator. Any other
 * source name yields null.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class GdtLoaderFactory implements AdLoaderFactory3 {
  @Override
  public AdLoader createLoader(Context context, AdSourceBase adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdConfig2 adConfig,
                               String sceneAdSourceTag) {
    // Stays empty when adSource is null, so the GDT check below fails and null is returned.
    String sourceType = "";
    if (adSource != null) {
      sourceType = adSource.getAdSourceName();
    }
    int positionType = -1;
    if (positionConfigItem != null) {
      positionType = positionConfigItem.getAdType();
    }
    String tagInner = "ygsdk_AD_LOAD_" + sceneAdSourceTag + "_DEBUGGING";
    AdLog.debug(tagInner, "start create GDT Loader source :" + sourceType + ", adType : " + positionType);
    if (!sourceType.equalsIgnoreCase("GDT")) {
      AdLog.warn(tagInner, "sourceType : " + sourceType + " is not gdt, return");
      return null;
    }
    // A null result here means the creator had no loader for this position's ad type. It is logged
    // as an error and passed back unchanged.
    AdLoader resultLoader = GdtLoaderCreator.create(context, adSource, positionConfigItem, adListener, adConfig, sceneAdSourceTag);
    if (resultLoader != null) {
      AdLog.debug(tagInner, "GDT loader create success :" + resultLoader.getClass().getSimpleName());
    } else {
      AdLog.error(tagInner, "GDT loader create failed, adType :" + positionType + " is not support in this version");
    }
    return resultLoader;
  }
}
