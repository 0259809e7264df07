/*
 * Subclasses implement only onSuccess; T is the parsed result's type.
 */
package unnamed

/**
 * 接口请求的回调：RetrofitHelper 把解析好的返回结果（如 HttpResult<LoginResponse>）在主线程交给 onSuccess，
 * 失败交给请求时传入的错误回调
 */
abstract class HttpCallback<T> {
    abstract fun onSuccess(result: T)
}
