package unnamed

/**
 * 发起请求的 Model：界面销毁时释放
 */
interface RequestModel {
    fun onDestroy()
}
