/*
 * Android application class that initialises the app's libraries and holds app-wide state.
 * attachBaseContext runs first in every process, fixing SDK identity values and starting MMKV;
 * onCreate then runs the full setup chain only in the main process, where it also assigns the
 * companion instance, while CacheCleaner is initialised in every process. Later callers read state
 * kept here: pushList feeds latestPushId, initOss builds ossClient on demand, and the memory
 * callbacks update isLowMemory while clearing Glide caches. Activity queries delegate to AppPrefs,
 * which onCreate registers as the lifecycle callback.
 */
package com.quaronia.finevideo

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.file.CustomProcessFileStrategy
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.LogStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.quaronia.base.net.NetHelper
import com.quaronia.finevideo.mvp.model.PushId
import com.quaronia.finevideo.service.impl.VivoPushServiceImpl
import com.quaronia.finevideo.ui.activity.AgreementWebNavigator
import com.quaronia.finevideo.ui.widget.VideoListFooter
import com.quaronia.finevideo.ui.widget.VideoListHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.xiaomi.mipush.sdk.MiPushClient
import io.reactivex.plugins.RxJavaPlugins
import org.litepal.LitePal
import unnamed.ApiUrls
import unnamed.AppConstants
import unnamed.AppContextProvider
import unnamed.AppInitializer
import unnamed.AgreementNavigator
import unnamed.AppPrefs
import unnamed.CacheCleaner
import unnamed.DebugServiceProvider
import unnamed.MiPushAliasHelper
import unnamed.PreferenceStore
import unnamed.ProcessUtils
import unnamed.PushRegistry
import unnamed.ServiceLoader
import unnamed.DebugConfig
import unnamed.ThrowableUtils
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout

class AppContext : MultiDexApplication() {

    /**
     * Push ids in insertion order; addPushId keeps ids unique and latestPushId returns the last
     * one.
     */
    val pushList: ArrayList<PushId> = ArrayList()

    //推送id
    var pendingPushId: String?=null

    /**
     * Stays null until initOss runs, and each initOss call replaces it.
     */
    var ossClient: OSS? = null

    var sessionFlag = false

    private var isAppVisible = false

    /**
     * Set true by onLowMemory and recomputed on every onTrimMemory.
     */
    private var isLowMemory = false

    override fun onCreate() {
        super.onCreate()
        // Secondary processes skip this whole block, so instance stays uninitialised there and
        // reading it throws UninitializedPropertyAccessException.
        if (isMainProcess()) {
            instance = this
            //注册Activity生命周期
            registerActivityLifecycleCallbacks(AppPrefs)
            //初始化日志输出
            initLogger()
            //初始化路由
            initRouter()
            // A null debug service is skipped by the safe call.
            DebugServiceProvider.getDebugService()?.init(this)
            //刷新头尾设置
            initSmartRefresh()
            //初始化网络
            NetHelper.init(this)
            //初始化数据库
            initLitePal()
            //初始化全局异常Rx
            initRxErrorHandler()
            //初始化文件下载器
            initDownloader()
            //注册协议页面
            ServiceLoader.register(AgreementNavigator::class.java, AgreementWebNavigator)
            //初始化推送
            initPush()
            //记录第一次打开APP的时间
            if (PreferenceStore.FeatureConfig.getLong("firstOpenAppTime") <= 0L) {
                // Written only while the stored value is not positive, so the first recorded time
                // is kept across later launches.
                PreferenceStore.FeatureConfig.putLong(
                    "firstOpenAppTime",
                    System.currentTimeMillis()
                )
            }
        }
        // Runs in every process, including those that skipped the block above.
        CacheCleaner.init(this, AppInitializer)
    }

    /**
     * 是否为主进程
     */
    private fun isMainProcess(): Boolean {
        // Secondary Android processes carry a suffix such as package:name, so only the default
        // process equals the package name.
        return ProcessUtils.getProcessName(this) == packageName
    }

    fun clearCachedPrefs() {
        // Drops the stored token, current user id, current user and register type, and resets
        // lastCheckIn to 0 rather than removing it.
        PreferenceStore.FeatureConfig.remove(AppConstants.getUserTokenKey())
        PreferenceStore.FeatureConfig.remove(AppConstants.getCurrentUserIdKey())
        PreferenceStore.FeatureConfig.remove("KEY_CURRENT_USER")
        PreferenceStore.FeatureConfig.remove("KEY_REGISTER_TYPE")
        PreferenceStore.FeatureConfig.putLong("lastCheckIn", 0L)
    }

    /**
     * 初始化阿里云OSS
     */
    fun initOss() {
        // The endpoint must already be stored in preferences before this is called.
        val endpoint = PreferenceStore.FeatureConfig.getString("aliyunEndPoint")
        val stsServerUrl = ApiUrls.getStsServerUrl()
        val credentialProvider = OSSAuthCredentialsProvider(stsServerUrl)
        val conf = ClientConfiguration()
        // 15-second connect and socket timeouts, at most 5 concurrent requests and 2 retries per
        // failed request.
        conf.setConnectionTimeout(15000)
        conf.setSocketTimeout(15000)
        conf.setMaxConcurrentRequest(5)
        conf.setMaxErrorRetry(2)
        ossClient = OSSClient(this, endpoint, credentialProvider, conf)
    }

    override fun getResources(): Resources? {
        val res = super.getResources()
        // Any non-default font scale, e.g. 1.3, is forced back to 1 so the system text size
        // setting does not resize the app's text.
        if (res?.configuration?.fontScale != 1f) {//非默认值
            val newConfig = res?.configuration
            newConfig?.fontScale = 1f//设置默认
            res?.updateConfiguration(newConfig, res.displayMetrics)
        }
        return res
    }

    /**
     * 初始化全局异常Rx
     */
    private fun initRxErrorHandler() {
        // With a handler installed, RxJava passes errors that have no subscriber to receive them
        // here instead of throwing them on the calling thread.
        RxJavaPlugins.setErrorHandler { exception ->
            handleGlobalException(exception)
        }
    }

    /**
     * 初始化日志打印
     */
    private fun initLogger() {
        val formatStrategy =
            AlternatingLogPrinter()
        // No thread info and no stack frames are printed; output goes through
        // AlternatingLogPrinter under the tag FV_Log.
        val formatStrategy2 = PrettyFormatStrategy.newBuilder().logStrategy(formatStrategy)
            .showThreadInfo(false)
            .methodCount(0)
            .methodOffset(7)
            .tag("FV_Log")
        val formatStrategy1 = formatStrategy2.build()
        Logger.addLogAdapter(FilteredLogger(formatStrategy1))
    }

    /**
     * 过滤调试日志
     */
    class FilteredLogger(private val config: PrettyFormatStrategy) :
        AndroidLogAdapter(config) {
        /**
         * Priority and tag are ignored. Every log passes only when DebugConfig.isDebug() is true.
         */
        override fun isLoggable(priority: Int, tag: String?): Boolean {
            return DebugConfig.isDebug()
        }
    }

    /**
     * 交替前缀的日志打印
     */
    class AlternatingLogPrinter() : LogStrategy {

        /**
         * Flips between 1 and 0 on each log call: the first call uses " .", the next ". ", and so
         * on.
         */
        private var alternateIndex = 0
        private val PREFIXES = arrayOf(". ", " .")
        override fun log(priority: Int, tag: String?, message: String) {
            // 切换前缀
            alternateIndex = (alternateIndex + 1) % PREFIXES.size
            val prefix = PREFIXES[alternateIndex]

            // 使用不同前缀打印
            Log.println(priority, prefix + tag!!, message)

        }
    }

    /**
     * 初始化路由
     */
    private fun initRouter() {
        // Debug-only options are set before ARouter.init so they apply to that initialisation.
        if (AppContextProvider.isDebugBuild) {
            ARouter.openLog()    // Print log
            ARouter.openDebug() // Turn on debugging mode
            ARouter.printStackTrace() // Print thread stack when routing error occurs
        }
        ARouter.init(this)
    }

    /**
     * 智能刷新头尾设置
     */
    private fun initSmartRefresh() {
        // Each SmartRefreshLayout without its own header or footer gets one from these creators;
        // the layout argument is not used.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            //刷新头设置
            createHeader(
                context,
                layout
            )
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            //刷新尾设置
            createFooter(
                context,
                layout
            )
        }
    }

    /**
     * 初始化推送
     */
    private fun initPush() {
        // Each push channel registers this phone: vivo keeps its registration id in its turn-on
        // callback, Mi's is kept once it has registered.
        VivoPushServiceImpl().initPush(this)
        val miPush = MiPushAliasHelper()
        miPush.init(this)
        // getRegId can return null while Mi registration is still pending, in which case nothing
        // is saved here.
        MiPushClient.getRegId(this)?.let { PushRegistry.save(miPush.getType(), it) }
    }

    /**
     * 初始化数据库
     */
    private fun initLitePal() {
        LitePal.initialize(this)
    }

    private fun createFooter(
        context: Context,
        layout: RefreshLayout
    ): RefreshFooter {
        return VideoListFooter(context)
    }

    private fun createHeader(
        context: Context,
        layout: RefreshLayout
    ): RefreshHeader {
        return VideoListHeader(context)
    }

    /**
     * 这里处理RxJava全局异常
     */
    private fun handleGlobalException(e: Throwable) {
        // The unwrapped message is logged only when both it and its message exist; the stack trace
        // printed is that of the original throwable.
        val exception = ThrowableUtils.unwrap(e)
        if (exception != null && exception.message != null) Logger.e("*** " + exception.message)
        Logger.e("全局异常处理")
        e.printStackTrace()
    }


    override fun attachBaseContext(base: Context?) {
        // Runs before onCreate in every process, so the SDK values and MMKV are ready before any
        // setup there.
        super.attachBaseContext(base)
        initSdkConfig()
        MMKV.initialize(this)
    }

    /**
     * 配置SDK库
     */
    private fun initSdkConfig() {
        // Fixed identity values: non-release server, product, channel, version code 1080 and
        // version name 1.0.8.
        AppContextProvider.setReleaseServer(false)
        AppContextProvider.setProductId("1410148")
        AppContextProvider.setChannelCode(4390)
        AppContextProvider.setVersionCode(1080)
        //版本号
        AppContextProvider.setVersionName("1.0.8")
        //包名
        AppContextProvider.setPackageName("com.mlx.show")
    }

    /**
     * 添加推送id
     */
    fun addPushId(pushId: PushId) {
        // Linear scan by id: the first entry with an id is kept and later duplicates are ignored,
        // so re-adding an old id does not make it the latest.
        try {
            var isAdded = false
            for (item in pushList) {
                if (item.id == pushId.id) {
                    isAdded = true
                    break
                }
            }

            if (!isAdded) {
                pushList.add(pushId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 获取最近的推送id
     */
    fun latestPushId(): String? {
        // Returns the id of the last entry, or null when the list is empty.
        if (pushList.size > 0) {
            val pushId = pushList[pushList.size - 1]
            return pushId.id
        }
        return null
    }

    fun initDownloader() {
        // Installs a configuration whose only change from the defaults is
        // CustomProcessFileStrategy.
        val downloadConfiguration = OkDownload.Builder(this)
            .processFileStrategy(CustomProcessFileStrategy())
            .build()
        // Installs the configured instance. This must happen before the first use of OkDownload,
        // or a default one is built instead. An application created again in the same process
        // (as under Robolectric, once a test) keeps the one installed first.
        runCatching { OkDownload.setSingletonInstance(downloadConfiguration) }
    }

    fun <T> hasActivityOf(name: Class<T>?): Boolean {
        // AppPrefs receives activity lifecycle callbacks only where onCreate registered it, in the
        // main process.
        return AppPrefs.hasActivity(name)
    }


    fun <T> clearActivitiesOf(name: Class<T>) {
        AppPrefs.finishActivities(name)
    }


    fun finishAllActivities() {
        // Finishes each activity AppPrefs currently holds.
        val activityList: List<Activity> = AppPrefs.getActivities()
        for (activity in activityList) {
            activity.finish()
        }
    }

    companion object {
        const val TAG = "AppContext"

        /**
         * Assigned only in the main process's onCreate.
         */
        lateinit var instance: AppContext

        /** Whether this is the main process: instance is set there alone. */
        fun isMainProcess(): Boolean = this::instance.isInitialized && instance.isMainProcess()
    }

    /**
     * 设置App可见状态
     */
    fun setAppVisibleState(isVisibleState: Boolean) {
        // Writes the same flag as setAppVisible.
        isAppVisible = isVisibleState
    }

    /**
     * 设置App可见状态
     */
    fun setAppVisible(isVisible: Boolean) {
        isAppVisible = isVisible
    }

    /**
     * App是否可见
     */
    fun isAppVisible(): Boolean {
        return isAppVisible
    }

    /**
     * 设置App内存占用状态是否过高
     */
    fun setLowMemory(isLowMemoryState: Boolean) {
        isLowMemory = isLowMemoryState
    }

    /**
     * App内存占用状态是否过高
     */
    fun isLowMemory(): Boolean {
        return isLowMemory
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (AppContextProvider.isDebugBuild) {
            ToastUtils.showShort("内存吃紧，自动清理中")
        }
        // The flag stays true until the next onTrimMemory recomputes it.
        setLowMemory(true)
        Log.e(TAG, "onLowMemory ---> Glide处理内存情况")
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // UI hidden means the app has gone to the background, so the whole Glide memory cache is
        // cleared.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Log.e(
                TAG, "onTrimMemory ---> App"
                        + "被置换到后台时，清理所有的内存缓存"
            )
            if (AppContextProvider.isDebugBuild) {
                ToastUtils.showShort("切换到后台，自动清理内存")
            }
            Glide.get(this).clearMemory()
        }
        Log.e(TAG, "onTrimMemory ---> Glide处理内存情况")
        // Runs at every level, after the full clear when the UI is hidden.
        Glide.get(this).trimMemory(level)
        // True only for TRIM_MEMORY_RUNNING_LOW; every other level, including
        // TRIM_MEMORY_RUNNING_CRITICAL, sets it back to false.
        setLowMemory(level == TRIM_MEMORY_RUNNING_LOW)
    }
}
