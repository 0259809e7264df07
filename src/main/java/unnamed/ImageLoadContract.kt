/*
 * Results arrive with an int type code and a generic value whose type each call fixes.
 */
package unnamed

/**
 * 本地图片加载：按文件夹列出手机里的图片，结果按类型交给界面
 */
interface ImageLoadContract {
    interface ImagerLoadView : BaseListener {
        fun <T> onResult(type: Int, result: T)
    }
}
