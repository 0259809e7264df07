/*
 * Defines the preference key names for A/B test settings, each built at compile time from a shared
 * prefix.
 */
package unnamed

object AbTestKeys {
    const val abTestPrefix = "ABTest-"
    const val paymentComplianceProcessKey = abTestPrefix + "paymentComplianceProcess"
    const val newHairStyleSubscribeTxtKey = abTestPrefix + "newHairStyleSubscribeTxt"
    /**
     * The space after the prefix is part of this key, so reads and writes must go through this
     * constant.
     */
    const val newUserVideoGenderSwitchKey = abTestPrefix + " newUserVideoGenderSwitch"
    const val eid547Key = abTestPrefix + "EID0000547"
    const val eid542Key = abTestPrefix + "EID0000542"
    const val vipSubscribeDialogNewUiKey = abTestPrefix + " vipSubscribeDialogNewUI"
}
