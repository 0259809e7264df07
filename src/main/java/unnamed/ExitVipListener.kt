/*
 * Four no-argument callbacks, one per choice the dialog offers.
 */
package unnamed

/**
 * 会员页的挽留弹窗：看广告试用、去购买、退出、关闭后继续播放
 */
interface ExitVipListener {
    fun onWatchAd()

    fun onPurchase()

    fun onExit()

    fun onResume()
}
