/*
 * Reads and writes A/B variant integers in the FeatureConfig store under the keys from AbTestKeys.
 */
package unnamed

import unnamed.PreferenceStore.FeatureConfig

object AbTestSwitches {
    /** AB配置项 */
    fun isFeatureEnabled(): Boolean {
        // Only a stored 1 enables the feature. An unset key reads as 0, and 0 or any other value
        // gives false.
        return FeatureConfig.getInt(AbTestKeys.eid547Key, 0 /** 默认值 */) == 1
    }

    /** AB配置项 */
    fun setEid547Variant(value: Int) {
        FeatureConfig.putInt(AbTestKeys.eid547Key, value)
    }

    /** AB配置项 */
    fun setEid542Variant(value: Int) {
        FeatureConfig.putInt(AbTestKeys.eid542Key, value)
    }

    /** AB配置项 */
    fun getEid542Variant(): Int {
        // Returns 0 if the variant was never stored.
        return FeatureConfig.getInt(AbTestKeys.eid542Key, 0)
    }
}
