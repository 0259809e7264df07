/*
 * Three no-argument callbacks, one per choice the dialog offers.
 */
package unnamed

/**
 * 新用户引导会员页的挽留弹窗：去购买、退出、关闭后继续播放
 */
interface ExitGuideListener {
    fun onPurchase()

    fun onExit()

    fun onResume()
}
