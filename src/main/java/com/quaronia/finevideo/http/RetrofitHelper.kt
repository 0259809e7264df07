/*
 * Every entry point, whether an instance method, a companion shortcut or Api, ends in request or
 * execute. Both build one JSON body and POST it through a Retrofit service. request runs the call
 * and the parsing on the io scheduler, then delivers on the main looper; execute does the same
 * work blocking the calling thread. The single shared instance owns one Gson, one OkHttp client
 * and a cache of services, so all callers share connections and timeouts.
 */
package com.quaronia.finevideo.http

import android.os.Build
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.http.header.RequestJson
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import unnamed.ApiUrls
import unnamed.AppConstants
import unnamed.AppContextProvider
import unnamed.HttpCallback
import unnamed.PreferenceStore
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * 请求本应用的后端：请求参数带上公共数据 phead，包进 RequestJson 后 POST 到 ApiUrls.baseUrl 拼上给定路径；
 * 返回按回调声明的类型解析，在主线程交给回调。网络错误、解析失败、code 非 0 的返回与回调里抛出的异常交给错误回调。
 */
class RetrofitHelper private constructor() {

    private interface Service {
        @POST
        fun post(@Url url: String, @Body body: RequestBody): Observable<ResponseBody>
    }

    /**
     * 服务端返回 code 非 0
     */
    class ApiException(val code: Int, message: String) : RuntimeException(message)

    /**
     * 另一组入口（分类、特效等接口），走同一个后端
     */
    class Api internal constructor(private val helper: RetrofitHelper) {
        fun <T> request(
            url: String,
            data: Any,
            callback: HttpCallback<T>,
            failConsume: Consumer<Throwable>? = null
        ): Disposable = helper.request(url, data, callback, failConsume)
    }

    private val gson = Gson()
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .build()
    /**
     * Keyed by ApiUrls.baseUrl as read on each call, so if that value changes a new service is
     * built and cached while the old one stays in the map.
     */
    private val services = ConcurrentHashMap<String, Service>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val mainScheduler = Schedulers.from { mainHandler.post(it) }

    private fun service(): Service {
        val baseUrl = ApiUrls.baseUrl
        return services.getOrPut(baseUrl) {
            Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Service::class.java)
        }
    }

    private fun body(data: Any): RequestBody {
        if (data is BaseRequestData) {
            // Fills phead on the caller's object in place; putAll overwrites any same-named keys
            // the caller set, and calling body again refreshes timestamp.
            data.phead.putAll(commonHead())
        }
        return gson.toJson(RequestJson(data)).toRequestBody(JSON)
    }

    private fun <T> parse(body: ResponseBody, type: Type): T {
        // use closes the response body after reading it; Gson yields null for an empty body, which
        // becomes ApiException with code -1.
        val result: T = gson.fromJson(body.use { it.string() }, type)
            ?: throw ApiException(-1, "empty response")
        // Only results implementing IHttpResult are checked: code 0 passes through, while code 5
        // with its message becomes ApiException(5, message). Other types are returned exactly as
        // parsed.
        if (result is IHttpResult<*> && result.code != 0) {
            throw ApiException(result.code, result.message)
        }
        return result
    }

    fun <T> request(
        path: String,
        data: Any,
        callback: HttpCallback<T>,
        onError: Consumer<Throwable>? = null
    ): Disposable {
        // The parse type comes from the callback's declared generic argument and is worked out
        // once, before subscribing.
        val type = resultType(callback)
        return service().post(path, body(data))
            .subscribeOn(Schedulers.io())
            .map { parse<T>(it, type) }
            .observeOn(mainScheduler)
            .subscribe({ callback.onSuccess(it) }, { onError?.accept(it) ?: it.printStackTrace() })
    }

    /**
     * postRequest, post, fetch and logout add nothing: each forwards its arguments unchanged to
     * request.
     */
    fun <T> postRequest(
        path: String,
        data: Any,
        callback: HttpCallback<T>,
        onError: Consumer<Throwable>? = null
    ): Disposable = request(path, data, callback, onError)

    fun <T> post(
        path: String,
        data: Any,
        callback: HttpCallback<T>,
        error: Consumer<Throwable>? = null
    ): Disposable = request(path, data, callback, error)

    fun <T> fetch(
        path: String,
        data: Any,
        callback: HttpCallback<T>,
        errorCallback: Consumer<Throwable>? = null
    ): Disposable = request(path, data, callback, errorCallback)

    fun <T> logout(
        path: String,
        data: Any,
        callback: HttpCallback<T>,
        onError: Consumer<Throwable>? = null
    ): Disposable = request(path, data, callback, onError)

    /**
     * 在当前线程同步请求，解析为给定类型；失败时抛出异常
     */
    fun <T> execute(path: String, data: Any, type: Type): T =
        parse(service().post(path, body(data)).blockingFirst(), type)

    /**
     * 在当前线程同步发送，不关心返回
     */
    fun send(path: String, data: Any) {
        // Blocks like execute, so it belongs off the main thread. It parses into the raw
        // HttpResult class, and any exception, including a non-zero code, is printed and
        // swallowed.
        try {
            execute<HttpResult<Any>>(path, data, HttpResult::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        /**
         * Built on first use; Kotlin's default lazy is synchronized, so only one instance is ever
         * created.
         */
        private val shared by lazy { RetrofitHelper() }

        @get:JvmName("sharedInstance")
        val instance: RetrofitHelper
            get() = shared

        @JvmStatic
        fun getInstance(): RetrofitHelper = shared

        val httpClient: RetrofitHelper
            get() = shared

        /**
         * One Api wraps the shared helper; aiEffectApi returns this same object.
         */
        val api: Api by lazy { Api(shared) }

        val aiEffectApi: Api
            get() = api

        fun <T> request(
            path: String,
            data: Any,
            callback: HttpCallback<T>,
            onError: Consumer<Throwable>? = null
        ): Disposable = shared.request(path, data, callback, onError)

        fun <T> postRequest(
            path: String,
            data: Any,
            callback: HttpCallback<T>,
            onError: Consumer<Throwable>? = null
        ): Disposable = shared.request(path, data, callback, onError)

        fun <T> enqueue(
            path: String,
            data: Any,
            callback: HttpCallback<T>,
            onError: Consumer<Throwable>? = null
        ): Disposable = shared.request(path, data, callback, onError)

        fun <T> getVideoList(
            path: String,
            data: Any,
            callback: HttpCallback<T>,
            onError: Consumer<Throwable>? = null
        ): Disposable = shared.request(path, data, callback, onError)

        /**
         * 计数类接口（浏览次数等），不关心返回
         */
        fun addPreviewNum(key: String, data: Any): Disposable =
            shared.request(key, data, object : HttpCallback<HttpResult<Any>>() {
                // Success is ignored, and with no error consumer, failures only print their stack
                // trace. The anonymous subclass lets resultType find HttpResult<Any> as the parse
                // type.
                override fun onSuccess(result: HttpResult<Any>) {}
            })

        fun saveGroup(path: String, data: Any): Disposable = addPreviewNum(path, data)

        /**
         * 每个请求都带的公共数据：平台、系统版本、产品、渠道、版本、用户与 token、时间戳
         */
        private fun commonHead(): Map<String, Any?> = mapOf(
            "platform" to "android",
            "sysVersion" to Build.VERSION.RELEASE,
            "prdId" to AppContextProvider.productId,
            "channel" to AppContextProvider.channelCode,
            "versionCode" to AppContextProvider.versionCode,
            "versionName" to AppContextProvider.versionName,
            "userId" to PreferenceStore.getString(AppConstants.getCurrentUserIdKey()),
            "token" to PreferenceStore.getString(AppConstants.getUserTokenKey()),
            "timestamp" to System.currentTimeMillis()
        )

        /**
         * 回调声明的返回类型，如 HttpCallback<HttpResult<LoginResponse>> 的 HttpResult<LoginResponse>
         */
        private fun resultType(callback: HttpCallback<*>): Type {
            // Starts from the callback's concrete class and walks up its superclasses. For class A
            // : B() where B : HttpCallback<HttpResult<X>>(), A's generic superclass is B, so the
            // loop moves to B and returns HttpResult<X>.
            var cls: Class<*>? = callback.javaClass
            while (cls != null) {
                val superType = cls.genericSuperclass
                if (superType is ParameterizedType && superType.rawType == HttpCallback::class.java) {
                    return superType.actualTypeArguments[0]
                }
                cls = cls.superclass
            }
            // Reached when no ancestor passes a type argument directly to HttpCallback, such as a
            // raw subclass; parsing then targets the raw HttpResult.
            return HttpResult::class.java
        }
    }
}
