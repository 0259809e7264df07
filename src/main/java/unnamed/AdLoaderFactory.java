/*
 * Turns an ad source name into a loader or a source object by looking the name up in
 * SourceManager's registry and instantiating the registered classes by reflection. createAdLoader
 * takes the name from the given AdSourceBase and reads the registry entry's loader factory class.
 * It builds that factory through instantiateSourceLoader and hands loader creation to it.
 * findAdSource follows the same path with the entry's source class through instantiateAdSource.
 * Any missing entry, missing class or failed instantiation ends in null, so callers must check the
 * result.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载工厂类，通过注册表查找广告源
 */
public class AdLoaderFactory {

    public static AdLoader createAdLoader(Context context,
                                          AdSourceBase adOptions,
                                          PositionConfigBean.PositionConfigItem adPositionConfigItem,
                                          AdListener listener,
                                          AdConfig2 adContainer,
                                          String adPositionType) {
        // 动态生成debugLogTag
        String debugLogTag = "ygsdk_AD_LOAD_" + adPositionType + "_DEBUGGING";
        // A null adOptions gives an empty name, which is still looked up. When the registry has no
        // entry for it, the method logs the warning below and returns null.
        String sourceId = adOptions != null ? adOptions.getAdSourceName() : "";

        AdLoaderFactory3 factory = null;

        // 通过注册表查找广告源
        AdSourceInfo sourceInfo = SourceManager.getConfig(sourceId);
        if (sourceInfo != null && sourceInfo.loaderFactoryClass != null) {
            // newInstance needs an accessible no-argument constructor. Any reflection failure, and
            // any ClassCastException from the cast, yields a null factory, so the code falls
            // through to the warning.
            factory = instantiateSourceLoader(sourceInfo.loaderFactoryClass);
        }

        if (factory != null) {
            return factory.createLoader(context, adOptions, adPositionConfigItem, listener, adContainer, adPositionType);
        }

        // 未找到对应的AdSource类
        AdLog.logWarn(debugLogTag, "未找到广告源：" + sourceId + "，请检查是否正确接入");
        // The warning tag includes adPositionType, so failures are grouped by position type in the
        // log.
        return null;
    }

    /**
     * 获取AdSource类
     *
     * @param adSourceName 广告源名称
     * @return 广告源实例
     */
    public static AdSourceBase findAdSource(String adSourceName) {
        // 通过注册表查找广告源
        AdSourceInfo sourceInfo = SourceManager.getConfig(adSourceName);
        if (sourceInfo != null && sourceInfo.adSourceClass != null) {
            return instantiateAdSource(sourceInfo.adSourceClass);
        }

        return null;
    }

    /**
     * 实例化AdSource类
     *
     * @param adSourceClass 广告源类
     * @return 广告源实例
     */
    public static AdSourceBase instantiateAdSource(Class<?> adSourceClass) {
        AdSourceBase adSource = null;

        try {
            if (null != adSourceClass) {
                // Reflection errors and a failed cast are swallowed here, so a missing class and a
                // broken class both return null. The debug log below is written only on success.
                adSource = (AdSourceBase) adSourceClass.newInstance();
            }
        } catch (
                Exception ignore) {
        }
        if (adSource != null) {
            AdLog.logDebug("ygsdk_AD_SOURCE", "构建 AdSource[" + adSource.getAdSourceName() + "] 成功 : " + adSource);
        }
        return adSource;
    }

    /**
     * 实例化AdLoaderFactory
     *
     * @param loaderFactoryClass 广告加载工厂类
     * @return 广告加载工厂实例
     */
    public static AdLoaderFactory3 instantiateSourceLoader(Class<?> loaderFactoryClass) {
        try {
            return (AdLoaderFactory3) loaderFactoryClass.newInstance();
        } catch (Exception ignore) {
            // ignore
        }
        return null;
    }
}
