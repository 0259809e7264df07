/*
 * Holds two endpoint paths taken from ApiUrls, and the Listener contract. The listener gets each
 * successful result with the path and key it came from, or gets an error message.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/**
 * 配置请求：结果按接口路径交给 Listener
 */
object ConfigRequests {
    // 按 key 读取的配置
    const val configUrl = ApiUrls.SYS_CONFIG

    // 应用自身的配置（NewConfig）
    const val newConfigUrl = ApiUrls.MX_CONF

    interface Listener {
        fun onTaskResult(taskUrl: String, key: String, result: HttpResult<*>)

        fun onErrorMessage(errorMsg: String)
    }
}
