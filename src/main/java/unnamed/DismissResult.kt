/*
 * Two mutable flags, both false until the dialog code sets them.
 */
package unnamed

/**
 * 会员弹窗关闭时的结果：是否已购买、是否由用户关闭
 */
class DismissResult {
    var isPurchased = false
    var isDismissed = false
}
