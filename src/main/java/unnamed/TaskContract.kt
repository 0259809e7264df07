/*
 * Defines the task presenter, which submits, refreshes, pauses, stops and clears tasks, and the
 * view that receives each result with an integer code. The companion holds type constants numbered
 * 0 to 8.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

interface TaskContract {
    companion object {
        const val TYPE_ZERO = 0
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
        const val TYPE_FOUR = 4
        const val TYPE_FIVE = 5
        const val TYPE_SIX = 6
        const val TYPE_SEVEN = 7
        const val TYPE_EIGHT = 8
    }

    interface TaskPresenter : MvpPresenter<TaskResultView> {
        fun refresh()
        fun deleteFile(path: String)
        fun removeItem(key: String)
        /**
         * updateStatus and updateProgress identify tasks by a string type, while submitTask takes
         * an Int type.
         */
        fun updateStatus(type: String, status: Int)
        fun submitTask(
            jsonUrl: String,
            jsonPrefix: String,
            jsonTitle: String,
            status: Int,
            title: String,
            port: Int,
            type: Int,
            key: String,
            width: Int,
            height: Int,
            index: Int
        )

        fun clearCache()
        fun updateProgress(type: String, progress: Int)
        fun reset()
        fun stop()
        fun pauseAll()
    }

    interface TaskResultView : BaseListener {
        fun onResult(code: Int, result: HttpResult<*>)
    }
}
