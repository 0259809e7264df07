/*
 * Each prize keeps its server code in type. The codes run from 1 to 6, one per prize.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.type

/** The prizes of the lucky wheel, by the type code the server gives them. */
enum class AdFocusedUserWheelRewardType(val type: Int) {
    FULL_LIFE_VIP(1),
    WEEK_VIP(2),
    SINGLE_TIME_CARD(3),
    TWICE_TIMES_CARD(4),
    THREE_TIMES_CARD(5),
    GIFT_BOX(6)
}
