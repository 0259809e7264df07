/*
 * Static entry for picking ads when showing from cache. It passes every argument unchanged to
 * AdCacheSelector.selectBestLoaders and returns that array.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 展示缓存（showCache）时从各缓存池挑广告。
 */
public class ShowCacheHelper {
    private ShowCacheHelper() {
    }

    /** 第一个元素是 ecpm 最高的可用缓存广告，第二个是排在它后面的。 */
    public static AdLoader[] getCacheLoaders(String posId, AdWorker adWorker, AdLoader currentAdLoader,
                                             boolean withCheck, boolean isWinnerSelected) {
        return AdCacheSelector.selectBestLoaders(posId, adWorker, currentAdLoader, withCheck, isWinnerSelected);
    }
}
