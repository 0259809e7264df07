/*
 * Mutable holder filled by LocalAdConfigLoader. Both lists start empty rather than null, and
 * toLocalResult turns one type's entry into a LocalAdResult.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 随包的预置广告策略：总开关，以及每种广告位类型的广告位名字和策略。
 */
public class LocalAdConfig {
    public boolean enabled;
    public List<TypeConfig> typeConfigs = new ArrayList<>();

    /** 一种广告位类型的预置策略。 */
    public static class TypeConfig {
        public int type;
        public List<String> names = new ArrayList<>();
        public PositionConfigBean config;

        public LocalAdResult toLocalResult(boolean enabled) {
            LocalAdResult result = new LocalAdResult();
            // A type without a parsed strategy is never enabled, even when the switch passed in is
            // true.
            result.enabled = enabled && config != null;
            result.config = config;
            return result;
        }
    }
}
