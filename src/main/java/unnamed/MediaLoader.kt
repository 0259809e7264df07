/*
 * Only holds two callback types. Their generic methods let the receiver choose T, with the Int
 * type telling results apart.
 */
package unnamed

/**
 * 本地视频素材加载：按文件夹列出手机里的视频，结果按类型交给界面
 */
interface MediaLoader {
    interface Callback : BaseListener {
        fun <T> onResult(type: Int, result: T?)
    }

    interface DataCallback : BaseListener {
        fun <T> onFoldersLoaded(type: Int, result: T)
    }
}
