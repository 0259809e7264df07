/*
 * Drives an AI effect page: it holds the list of effect items, per-item caches keyed by
 * classifyUrl, and the LiveData the UI observes. The item list comes from the launching Intent or,
 * failing that, from the network, with a default item always first. Selecting an item shows its
 * cached result at once. Otherwise the selection is throttled and lock-checked, then a subclass
 * conversion (convertImage) runs in a cancellable scope, and its result is cached and posted.
 * Saving decodes Base64 into a file and tracks a save state per item. Errors are mapped to
 * AIEffectErrorInfo, shown, reported, and followed by re-selecting the current item.
 */
package com.quaronia.finevideo.module.aieffect.common

import android.content.Intent
import android.util.Base64
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.scope.AndroidScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.VolcNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoRequest
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AIEffectErrorInfo
import unnamed.AppDispatchers
import unnamed.AdLog
import unnamed.EventTracker
import unnamed.HttpCallback
import unnamed.StringDecryptor
import unnamed.AccountSession
import unnamed.ViewCaptureHelper

/**
 * AI 特效页面的公共ViewModel
 */
abstract class AIEffectCommonViewModel : ViewModel() {

    /** 日志TAG */
    private val tagName = StringDecryptor.decrypt("", "")

    /** 正在生成中 */
    private val loadingLiveData = UnPeekLiveData(false)

    /** 错误信息 */
    private val errorMessageLiveData = UnPeekLiveData("")

    /** 分类列表 */
    private var classifyListLiveData = UnPeekLiveData<List<AIEffectClassifyInfoItem>>(emptyList())

    /** 存储火山的保存结果 */
    private val saveStateLiveData = UnPeekLiveData(VolcEngineSaveState.FAILED)

    /** 生成结果 */
    private val resultPathLiveData = UnPeekLiveData("")

    /** 锁类型 */
    private val lockTypeLiveData = UnPeekLiveData(4)

    /** 当前item在列表中的位置 */
    private val itemTypeLiveData = UnPeekLiveData(DEFAULT_ITEM_TYPE)

    /** 存储每个item使用的生成结果 */
    private val cachedPaths = HashMap<String, String>(6)

    /** 存储每个item的保存结果 */
    private val saveStates = HashMap<String, VolcEngineSaveState>(6)

    /** 存储每个item使用的状态 */
    private val usedFlags = HashMap<String, Boolean>(6)


    /** 默认 item */
    private val defaultItem = createDefaultItem()

    /** 当前使用的 item */
    private var currentItem: AIEffectClassifyInfoItem = defaultItem

    /** 当前选中的 item */
    private var selectedItem: AIEffectClassifyInfoItem = defaultItem

    /** 当前请求的任务 */
    private var requestScope: AndroidScope? = null

    /** 埋点信息 */
    private var trackInfo = AIEffectTrackInfo(-1, "", "", "")


    /** 上一次请求时间 */
    private var lastRequestTime: Long = 0


    /** 分类列表 */
    fun getClassifyListLiveData(): ProtectedUnPeekLiveData<List<AIEffectClassifyInfoItem>> = classifyListLiveData

    /** 加载状态 */
    fun getLoadingLiveData(): UnPeekLiveData<Boolean> = loadingLiveData

    /** 错误信息 */
    fun getErrorMessageLiveData(): UnPeekLiveData<String> = errorMessageLiveData

    /** 存储火山的保存结果 */
    fun getSaveStateLiveData(): ProtectedUnPeekLiveData<VolcEngineSaveState> = saveStateLiveData

    /** 生成结果 */
    fun getPathLiveData(): UnPeekLiveData<String> = resultPathLiveData

    /** 获取日志TAG */
    open fun getTagName(): String = tagName

    /** 获取缓存文件名前缀 */
    open fun getCacheSubDir(): String = CACHE_SUB_DIR

    /** 创建默认 item */
    abstract fun createDefaultItem(): AIEffectClassifyInfoItem


    /**
     * Decodes a Base64 string into a new file under the root directory and returns its path. The
     * name is the cache prefix, the current milliseconds and the extension, e.g. root + "/" +
     * prefix + "_123" + ".jpg". createNewFile runs outside the try, so a creation failure
     * propagates without logging. Decode and write failures are printed and rethrown, so callers
     * get an exception, never an empty path.
     */
    suspend fun convertBase64ToFile(
        fileExtension: String, base64Str: String
    ): String {
        val prefixPath = cacheFolderPath + getCacheSubDir() + "_${System.currentTimeMillis()}" + fileExtension
        val file = File(prefixPath)
        file.createNewFile()
        try {
            // 创建FileOutputStream对象
            val fos = FileOutputStream(file)
            // 解码Base64编码的图像
            val decodedImage = Base64.decode(base64Str, Base64.NO_WRAP)
            // 写入解码后的图像数据
            fos.write(decodedImage)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
        return prefixPath
    }


    /** 保存当前item的结果 */
    fun saveCurrentItem() {
        // Save state is tracked per classifyUrl, so switching items and back keeps whether each
        // item's result was already written.
        val key = currentItem.classifyUrl
        val state = getSaveState(key)
        // SUCCESS and SAVED both count as already stored. The UI gets SAVED and a failure event
        // with a description is reported, instead of writing the file again.
        if (state == VolcEngineSaveState.SUCCESS || state == VolcEngineSaveState.SAVED) {
            // 已经保存过了
            setSaveStateLive(VolcEngineSaveState.SAVED)
            reportSaveResult(false, StringDecryptor.decrypt("", ""))
            return
        }
        // 获取缓存的生成结果
        val resultCache = getCachedPath(key)
        // With no cached result there is nothing to write, so both the live state and the item's
        // stored state become FAILED.
        if (resultCache.isNullOrEmpty()) {
            setSaveStateLive(VolcEngineSaveState.FAILED)
            reportSaveResult(false, StringDecryptor.decrypt("", ""))
            setSaveState(key, VolcEngineSaveState.FAILED)
            return
        }
        // The write runs in viewModelScope, so clearing the ViewModel cancels it. The state
        // updates below use postValue and are valid from any thread.
        viewModelScope.launch {
            val base64 = getOriginImageBase64()
            // 保存结果到本地
            val saveResult = saveBase64File(base64, resultCache)
            setSaveStateLive(
                if (saveResult) {
                    // 保存成功
                    VolcEngineSaveState.SUCCESS
                } else {
                    VolcEngineSaveState.FAILED
                }
            )
            // The per-key state is stored after the live one, so calling saveCurrentItem again on
            // the same item after a success stops at the check above.
            setSaveState(
                key,
                if (saveResult) VolcEngineSaveState.SUCCESS else VolcEngineSaveState.FAILED
            )
            // A success reports no description; a failure reports a fixed one.
            reportSaveResult(
                saveResult,
                if (saveResult) {
                    null
                } else {
                    StringDecryptor.decrypt("", "")
                }
            )
        }
    }

    /** 保存结果文件时使用的扩展名 */
    abstract fun getOriginImageBase64(): String

    /** 获取pageSize */
    abstract fun getPageSize(): Int


    /** 保存 base64 文件 */
    private suspend fun saveBase64File(fileExtension: String, base64Str: String): Boolean {
        // Runs on AppDispatchers.mainDispatcher. Every exception is caught and turned into false,
        // so unlike convertBase64ToFile this never throws.
        return withContext(AppDispatchers.mainDispatcher) {
            // The directory is ensured first because FileOutputStream does not create missing
            // parent directories.
            FileUtils.ensureDir(CACHE_DIR_PATH)
            // The millisecond suffix gives saves made at different times distinct file names
            // rather than overwriting one file.
            val file = File(CACHE_DIR_PATH + getCacheSubDir() + "_${System.currentTimeMillis()}" + fileExtension)
            try {
                // 创建FileOutputStream对象
                val fos = FileOutputStream(file)
                // 解码Base64编码的图像
                val decodedImage = Base64.decode(base64Str, Base64.NO_WRAP)
                // 写入解码后的图像数据
                fos.write(decodedImage)
                fos.flush()
                fos.close()
                // 通知系统媒体库
                ViewCaptureHelper.broadcastFileAdded(file.absolutePath)
                // Reaching this point means decode, write, close and the media broadcast all
                // returned without throwing.
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }


    /** 设置保存状态LiveData */
    fun setSaveStateLive(
        state: VolcEngineSaveState
    ) {
        // postValue lets background callers update the state. When several posts happen before the
        // main thread runs, only the last one is delivered.
        saveStateLiveData.postValue(state)
    }

    /** 缓存生成结果 */
    fun saveResult(path: String) {
        // Empty paths are ignored, so no empty entry is cached or marked SAVED.
        if (path.isNullOrEmpty()) {
            return
        }
        // The path is stored under the shared PENDING_KEY rather than an item's classifyUrl, and
        // is marked SAVED. The setValue call below must run on the main thread, unlike the
        // postValue calls elsewhere.
        val cacheKey = PENDING_KEY

        // 缓存生成结果
        cachePath(cacheKey, path)

        // 标记为已保存状态
        setSaveState(cacheKey, VolcEngineSaveState.SAVED)

        // 更新LiveData，通知UI
        resultPathLiveData.setValue(path)
    }


    /** 刷新当前数据 */
    fun refreshCurrent() {
        // Re-selecting the current item reposts its cached result when there is one. Otherwise it
        // goes through the throttle and lock checks like any fresh selection.
        selectItem(currentItem)
    }


    /** 设置跟踪信息 */
    fun setTrackInfo(info: AIEffectTrackInfo?) {
        // Null is ignored, so the previous tracking info stays in place.
        if (info == null) return
        trackInfo = info
    }

    /** 获取跟踪信息 */
    fun getTrackInfo(): AIEffectTrackInfo {
        return trackInfo
    }


    /** 上报埋点事件 */
    fun reportPageTrack() {
        // Uses the shared trackInfo as last set by setTrackInfo or changed by
        // reportItemClickTrack.
        EventTracker.track(
            StringDecryptor.decrypt("", ""),
            VideoEffectTrackInfo.fromTrackInfo(trackInfo)
        )
    }


    /**
     * 上报保存结果
     * @param isSuccess 是否成功
     * @param desc 描述
     */
    fun reportSaveResult(
        isSuccess: Boolean, desc: String? = null
    ) {
        // The event name is a common prefix joined with a success or a failure suffix.
        val event = if (isSuccess) {
            StringDecryptor.decrypt("", "")
        } else {
            StringDecryptor.decrypt("", "")
        }
        EventTracker.trackResult(
            StringDecryptor.decrypt("", "") + event,
            VideoEffectTrackInfo.fromTrackInfo(trackInfo),
            desc
        )
    }

    /**
     * 上报模板使用结果
     * @param isSuccess 是否成功
     * @param desc 描述
     */
    fun reportTemplateResult(
        isSuccess: Boolean, desc: String? = null
    ) {
        // Built the same way as the save event. It is reported as true after a conversion is
        // cached and as false from handleFailure.
        val event = if (isSuccess) {
            StringDecryptor.decrypt("", "")
        } else {
            StringDecryptor.decrypt("", "")
        }
        EventTracker.trackResult(
            StringDecryptor.decrypt("", "") + event,
            VideoEffectTrackInfo.fromTrackInfo(trackInfo),
            desc
        )
    }

    /** 判断当前结果是否未保存 */
    fun isNotSaved(): Boolean {
        // Keys with no stored state default to FAILED, so an item that was never saved counts as
        // not saved.
        val state = getSaveState(currentItem.classifyUrl)

        return state != VolcEngineSaveState.SUCCESS && state != VolcEngineSaveState.SAVED
    }

    /** 判断是否选中 */
    fun isSelected(item: AIEffectClassifyInfoItem): Boolean {
        // Items match by classifyUrl, so a fresh copy of the same entry still counts as selected.
        return item.classifyUrl == selectedItem.classifyUrl
    }


    /**
     * 请求分类
     */
    fun loadClassifyList() {
        // The page size comes from the subclass.
        val request = AIEffectClassifyInfoRequest(
            pageSize = getPageSize()
        )
        RetrofitHelper.aiEffectApi.request(
            url = StringDecryptor.decrypt("", ""),
            data = request,
            callback = object : HttpCallback<HttpResult<List<AIEffectClassifyInfoItem>>>() {
                override fun onSuccess(result: HttpResult<List<AIEffectClassifyInfoItem>>) {
                    logInfo(getTagName(), StringDecryptor.decrypt("", "") + result.data.size)
                    // The list is rebuilt each time. A new default item goes first, then only
                    // server items whose itemType_2 is 0, so position 0 is always the default
                    // (DEFAULT_ITEM_TYPE).
                    val collection = mutableListOf<AIEffectClassifyInfoItem>().apply {
                        // 添加第一项默认选项
                        add(0, createDefaultItem())
                        // 添加接口返回的其他项
                        val filteredItems = result.data.filter { it.itemType_2 == 0 }
                        addAll(filteredItems)
                    }
                    // The list is replaced as a whole. The failure branch below only logs, so the
                    // previous list stays.
                    classifyListLiveData.value = collection

                }
            },
            failConsume = { error ->
                logWarn(getTagName(), StringDecryptor.decrypt("", "") + error)
            }
        )
    }

    /**
     * 选择
     */
    fun selectItem(item: AIEffectClassifyInfoItem) {
        // A cached result wins. It is shown at once, skips the throttle and lock checks, and its
        // item becomes current.
        val cachedResult = getCachedPath(item.classifyUrl)
        if (cachedResult.isNotEmpty()) {
            // 当前有缓存结果，直接显示
            // 取消正在进行的新请求
            cancelRequest()

            logInfo(getTagName(), StringDecryptor.decrypt("", "") + item.name)
            resultPathLiveData.postValue(cachedResult)
            setCurrentItem(item)
            return
        }

        // Only uncached selections are throttled. With a request started at 10000 ms, a tap at
        // 12500 ms (interval 2500) is rejected with an error message, while one at 13001 ms
        // passes.
        if (!isRequestAllowed()) {
            logWarn(getTagName(), StringDecryptor.decrypt("", ""))
            errorMessageLiveData.postValue(StringDecryptor.decrypt("", ""))
            return
        }
        // 取消正在进行的新请求
        cancelRequest()
        // selectedItem is set before the lock check, so a locked item stays selected and
        // applySelected can later mark it used and retry it.
        selectedItem = item
        // 判断是否有权限
        val hasPermission = checkLock(item)
        // A locked item has already posted its lockType for the UI, and no request starts.
        if (!hasPermission) {
            logWarn(getTagName(), StringDecryptor.decrypt("", "") + item.name)
            return
        }
        // The scope is kept so that cancelRequest and the active check inside launchConvert can
        // find it.
        requestScope = launchConvert(item)

    }


    /**
     * 创建生成任务
     */
    open fun launchConvert(item: AIEffectClassifyInfoItem): AndroidScope {
        // Runs the conversion in a network scope bound to this ViewModel. The start time is
        // recorded first, so isRequestAllowed rejects taps during the next 3000 ms.
        return scopeNetLife(AppDispatchers.mainDispatcher) {
            logInfo(getTagName(), StringDecryptor.decrypt("", ""))
            setLastRequestTime(System.currentTimeMillis())

            // Loading turns on before the input is read from the cache under a fixed key and
            // handed to convertImage. A null result becomes an empty path.
            setLoading(true)
            // 获取原始图片base64
            val filePath = getCachedPath(StringDecryptor.decrypt("", ""))

            // 转换图片
            val resultPath = convertImage(filePath, item).orEmpty()

            // 检查作用域是否已取消
            val scope = getRequestScope()
            // After the suspending conversion, a cleared or inactive scope ends the block here, so
            // a late result is neither cached nor shown.
            if (scope == null || !scope.isActive) {
                logWarn(getTagName(), StringDecryptor.decrypt("", ""))
                return@scopeNetLife
            }
            // The result is cached under the item's classifyUrl, so selecting the item again shows
            // it without a new request.
            logInfo(getTagName(), StringDecryptor.decrypt("", "") + item.name)

            // 缓存生成结果
            cachePath(item.classifyUrl, resultPath)

            // 更新LiveData，通知UI
            getPathLiveData().postValue(resultPath)

            // setCurrentItem also resets lastRequestTime to 0, so after a success the next
            // selection is not throttled.
            setCurrentItem(item)
            reportTemplateResult(isSuccess = true)

            setLoading(false)
        }.catch { error ->
            handleVolcError(error)
            // Any thrown error goes through the Volc mapper, whatever its source, and loading is
            // then turned off.
            setLoading(false)
        }.finally {
            // Runs on success, failure or cancellation, so the stored scope never outlives its
            // task.
            setRequestScope(null)
        }
    }

    /**
     * 转换图片
     */
    abstract suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String?

    /**
     * 处理火山异常
     */
    fun handleVolcError(error: Throwable) {
        // handleVolcError, handleVisualError, handleError and handleCustomError differ only in how
        // they build the AIEffectErrorInfo. All four pass errorContext() and end in handleFailure.
        val errorInfo = VolcNetHelper.toErrorResult(error, errorContext())
        handleFailure(errorInfo)
    }

    /**
     * 处理 VisualTC 异常
     */
    fun handleVisualError(error: TCVisualError) {
        val errorInfo = TCNetHelper.toVisualErrorResult(error, errorContext())
        handleFailure(errorInfo)
    }


    /**
     * 处理所有网络异常
     */
    fun handleError(error: Throwable) {
        val errorInfo = TCNetHelper.toErrorResult(error, errorContext())
        handleFailure(errorInfo)
    }

    /**
     * 处理自定义异常
     */
    fun handleCustomError(msg: String) {
        val errorInfo = AIEffectErrorInfo(errorContext(), msg)
        handleFailure(errorInfo)
    }

    /**
     * 通用异常处理
     */
    private fun handleFailure(errorInfo: AIEffectErrorInfo) {
        // The server message is logged and reported, while the user is shown toastMsg.
        val errorMsg = errorInfo.serverMsg
        logError(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + errorMsg)
        errorMessageLiveData.postValue(errorInfo.toastMsg)
        // refreshCurrent re-selects the last applied item, so its cached result is posted again
        // when it has one.
        refreshCurrent()
        reportTemplateResult(isSuccess = false, desc = errorMsg)
    }


    /** 取消请求 */
    fun cancelRequest() {
        // Acts only when loading is on and the stored scope is still active; otherwise it does
        // nothing.
        if (!isLoading() || requestScope == null || !requestScope!!.isActive) {
            return
        }
        requestScope?.let { scope ->
            logWarn(getTagName(), StringDecryptor.decrypt("", ""))
            scope.cancel()
            // Loading is cleared here directly instead of waiting on the cancelled task.
            getLoadingLiveData().postValue(false)
        }
    }

    /** 当前是否正在加载 */
    fun isLoading(): Boolean {
        // Any value other than true, including null, counts as not loading.
        return loadingLiveData.value == true
    }

    /**
     * 判断是否允许请求
     * 距上一次请求需超过 CLICK_INTERVAL_MILLIS 毫秒
     */
    fun isRequestAllowed(): Boolean {
        // The interval is measured from lastRequestTime. A value of 0, as set by setCurrentItem,
        // lets any call through. An interval of exactly 3000 ms is still rejected because the test
        // is <=.
        val currentTime = System.currentTimeMillis()

        val interval = currentTime - lastRequestTime
        if (interval <= CLICK_INTERVAL_MILLIS) {
            return false
        }
        return true
    }


    /**
     * 检查该Item的锁状态 返回Bool值
     * targetItem 目标ITEM
     */
    private fun checkLock(targetItem: AIEffectClassifyInfoItem): Boolean {
        // An active VIP session bypasses every lock.
        if (AccountSession.isVipActive()) {
            return true
        }
        // An item marked used by applySelected, or one with lockType 0, passes the check for the
        // life of this ViewModel.
        val isUsed = usedFlags[targetItem.classifyUrl] == true
        if (isUsed || targetItem.lockType == 0) {
            return true
        }
        val targetLockType = targetItem.lockType
        lockTypeLiveData.postValue(targetLockType)
        return false
    }


    /**
     * Drops the cached result paths and save states when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        cachedPaths.clear()
        saveStates.clear()
    }


    /** 错误上下文 */
    open fun errorContext(): String = StringDecryptor.decrypt("", "")


    /**
     * Looks up the position by equality in the current list value. It returns -1 when the list is
     * empty or the item is absent.
     */
    private fun indexOfItem(item: AIEffectClassifyInfoItem): Int {
        val list = getClassifyListLiveData().value ?: arrayListOf()
        return if (list.isEmpty()) {
            -1
        } else {
            list.indexOf(item)
        }
    }

    /**
     * 上报item点击
     * @param templateCategory 模板分类
     * @param templateName 模板名称
     * @param lockType 锁类型
     */
    fun reportItemClickTrack(templateCategory: String, templateName: String, lockType: Int) {
        // 使用原有的跟踪信息对象
        trackInfo.templateType = templateCategory + "-" + templateName
        // trackInfo is changed in place, so later save, template and page reports carry these
        // fields. Category "portrait" and name "anime" give templateType "portrait-anime".
        trackInfo.templateCategory = templateCategory
        trackInfo.templateName = templateName
        trackInfo.lockType = lockType
        EventTracker.track(
            StringDecryptor.decrypt("", ""),
            VideoEffectTrackInfo.fromTrackInfo(trackInfo)
        )
    }


    /**
     * Makes an item the shown one. It posts the item's list position, syncs the selection, and
     * resets lastRequestTime to 0 so the next uncached selection passes the throttle.
     */
    fun setCurrentItem(
        item: AIEffectClassifyInfoItem
    ) {
        currentItem = item
        itemTypeLiveData.postValue(indexOfItem(item))
        selectedItem = item
        lastRequestTime = 0
    }




    /** 获取当前缓存 */
    fun getCachedPath(type: String): String {
        // A missing key gives an empty string, never null, and selectItem's isNotEmpty check
        // relies on that.
        return cachedPaths[type] ?: ""
    }

    /** 获取当前保存状态 */
    private fun getSaveState(type: String): VolcEngineSaveState {
        // A missing state defaults to FAILED, which callers treat as not saved.
        return saveStates[type] ?: VolcEngineSaveState.FAILED
    }

    /** 获取生成结果 */
    fun getResultPathLiveData(): ProtectedUnPeekLiveData<String> = resultPathLiveData

    /** 获取当前选中的模板 */
    fun getSelectedItem() = selectedItem

    /** 获取锁的状态 */
    fun getLockTypeLiveData(): ProtectedUnPeekLiveData<Int> = lockTypeLiveData

    /** 获取当前item在列表中的位置 */
    fun getItemTypeLiveData(): ProtectedUnPeekLiveData<Int> = itemTypeLiveData

    /** 获取当前请求的任务 */
    fun getRequestScope() = requestScope

    /** 设置当前请求的任务 */
    fun setRequestScope(scope: AndroidScope?) {
        // launchConvert's finally block sets this back to null.
        requestScope = scope
    }

    /** 获取上一次请求时间 */
    fun getLastRequestTime() = lastRequestTime

    /** 上报埋点事件 */
    fun reportTrack() {
        EventTracker.track(
            StringDecryptor.decrypt("", ""),
            VideoEffectTrackInfo.fromTrackInfo(trackInfo)
        )
    }


    /** 缓存生成结果 */
    fun cachePath(
        type: String,
        path: String
    ) {
        // Overwrites any earlier path for the key. An empty path stored here is treated by
        // selectItem as no cached result.
        cachedPaths[type] = path
    }


    /** 设置当前选中的模板 */
    fun setSelectedItem(item: AIEffectClassifyInfoItem) {
        selectedItem = item
    }


    /** 设置保存状态 */
    fun setSaveState(
        type: String,
        state: VolcEngineSaveState
    ) {
        // A later write replaces the earlier state for the same key.
        saveStates[type] = state
    }

    /** 设置上一次请求时间 */
    fun setLastRequestTime(time: Long) {
        lastRequestTime = time
    }

    /** 设置加载状态 */
    fun setLoading(loading: Boolean) {
        // postValue updates value later on the main thread, so isLoading can briefly return the
        // old state.
        loadingLiveData.postValue(loading)
    }

    /** 应用当前选中的item */
    fun applySelected() {
        // Marking the item used first lets checkLock pass for it inside selectItem.
        markUsed(selectedItem)
        selectItem(selectedItem)
    }

    /**
     * 标记为已使用
     */
    private fun markUsed(item: AIEffectClassifyInfoItem) {
        // Keyed by classifyUrl, like the other per-item maps.
        usedFlags[item.classifyUrl] = true
    }

    /**
     * 处理intent
     */
    fun handleIntent(intent: Intent) {
        // The list extra takes priority over the network; loadClassifyList is called only when the
        // extra is missing or empty.
        val dataList = intent.getParcelableArrayListExtra<AIEffectClassifyInfoItem>(StringDecryptor.decrypt("", ""))
        if (dataList.isNullOrEmpty()) {
            logWarn(getTagName(), StringDecryptor.decrypt("", ""))
            loadClassifyList()
            return
        }
        // Builds the same shape as loadClassifyList: the default item first, then entries whose
        // itemType_2 is 0, delivered with postValue.
        val collection = mutableListOf<AIEffectClassifyInfoItem>().apply {
            // 添加第一项默认选项
            add(0, createDefaultItem())
            // 添加传入的其他项
            val filteredItems = dataList.filter { it.itemType_2 == 0 }
            addAll(filteredItems)
        }
        classifyListLiveData.postValue(collection)

        // An optional string extra names an item by classifyUrl. When it is found in the built
        // list, the item is selected and applied, which marks it used so its lock is bypassed.
        val stringExtra = intent.getStringExtra(StringDecryptor.decrypt("", ""))
        if (stringExtra.isNullOrEmpty()) {
            return
        }
        // A classifyUrl that matches no item ends handling quietly.
        val find = collection.find { it.classifyUrl == stringExtra }
            ?: return
        logInfo(
            getTagName(),
            StringDecryptor.decrypt("", "") + stringExtra + StringDecryptor.decrypt("", "")
        )
        setSelectedItem(find)
        applySelected()
    }


    /** 写日志 */
    private fun logWarn(tag: String, msg: String) {
        // These helpers forward to AdLog. The error helper uses Log.ERROR priority and passes no
        // throwable.
        AdLog.logWarn(tag, msg)
    }

    /** 写日志 */
    private fun logInfo(tag: String, msg: String) {

        AdLog.logInfo(tag, msg)
    }

    /** 写日志 */
    private fun logError(tag: String, msg: String) {
        AdLog.log(Log.ERROR, tag, msg, null)
    }


    /**
     * CLICK_INTERVAL_MILLIS throttles selections in isRequestAllowed, and PENDING_KEY is the cache
     * key used by saveResult. CACHE_DIR_PATH is where saveBase64File writes. cacheFolderPath, the
     * root directory plus a separator, is where convertBase64ToFile writes.
     */
    companion object {

        /** 请求间隔(毫秒) */
        const val CLICK_INTERVAL_MILLIS = 3000

        /** 默认的item位置 */
        const val DEFAULT_ITEM_TYPE = 0

        /** 待处理缓存key */
        @JvmField
        val PENDING_KEY = StringDecryptor.decrypt("", "")

        @JvmField
        val TAG_NAME = StringDecryptor.decrypt("", "")

        @JvmField
        val ERROR_CONTEXT = StringDecryptor.decrypt("", "")

        /** 默认的缓存文件名前缀 */
        @JvmField
        val CACHE_SUB_DIR = StringDecryptor.decrypt("", "")

        /** 默认的缓存目录 */
        private val CACHE_DIR_PATH = FileUtils.getSubDirName()

        /** 本地存储文件路径 */
        private val cacheFolderPath: String = "${FileUtils.getRootDir()}${File.separator}"

        /** 获取操作类型对应的文本 */
        fun getActionText(actionType: Int): String {
            // Types 1 to 7, 9 and 10 map to texts; 8 and any other value give an empty string.
            return when (actionType) {
                1 -> StringDecryptor.decrypt("", "")
                2 -> StringDecryptor.decrypt("", "")
                3 -> StringDecryptor.decrypt("", "")
                4 -> StringDecryptor.decrypt("", "")
                5 -> StringDecryptor.decrypt("", "")
                6 -> StringDecryptor.decrypt("", "")
                7 -> StringDecryptor.decrypt("", "")
                9 -> StringDecryptor.decrypt("", "")
                10 -> StringDecryptor.decrypt("", "")
                else -> ""
            }
        }
    }

}
