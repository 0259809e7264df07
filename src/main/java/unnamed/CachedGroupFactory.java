/*
 * Builds a group holding one ready loader by passing the params and the loader to
 * CacheAdGroup2.create.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 组成只含一个就绪加载器的广告组。
 */
public class CachedGroupFactory {
    private CachedGroupFactory() {
    }

    public static AdLoaderStratifyGroup create(CacheGroupParams params, AdLoader loader) {
        return CacheAdGroup2.create(params, loader);
    }
}
