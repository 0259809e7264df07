package unnamed

/**
 * 会员权益轮播的一项：图片、主标题、副标题
 */
class VipRightsItem(val imageRes: Int, val primaryText: String, val subText: String)
