/*
 * Drops ad config items whose platform has been switched off in the debug settings, and logs a
 * framed warning under DEBUG_TAG for each item it drops.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/**
 * Debug页面设置的广告源过滤
 */
public class DebugAdFilter implements AdFilter {

    public static final String DEBUG_TAG = "ygsdk_DEBUGGING";

    @Override
    public boolean isFiltered(PositionConfigBean.PositionConfigItem item) {
        String adPlatform = item.getAdPlatform();

        boolean isFilter = isSourceFiltered(adPlatform);
        if (isFilter) {
            AdLog.warn(DEBUG_TAG, "====================================================");
            AdLog.warn(DEBUG_TAG, "=");
            AdLog.warn(DEBUG_TAG, "=命中一条Debug页面设置的过滤规则：" + "广告源：" + adPlatform + ", " + item.getAdId());
            AdLog.warn(DEBUG_TAG, "=");
            AdLog.warn(DEBUG_TAG, "====================================================");
        }

        return isFilter;
    }

    /**
     * 是否广告源被过滤了
     * @param source 广告源
     * @return true：被过滤了，false：没有被过滤
     */
    public final boolean isSourceFiltered(String source) {
        // A null or empty platform is never filtered.
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        // The key is the upper-cased platform and the default is true, so a platform with no
        // stored entry passes. For example, "abc" is filtered only when key "ABC" holds false.
        return !MmkvProvider.getMmkv("Debug_Ad_Source").getBoolean(source.toUpperCase(), true);
    }
}
