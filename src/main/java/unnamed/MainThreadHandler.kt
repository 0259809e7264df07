/*
 * Wraps a handler on the main looper for delayed posts and removals. postWhenIdleDelayed waits the
 * delay, then registers a one-shot idle handler so the task runs once the queue is idle.
 */
package unnamed

import android.os.Handler
import android.os.Looper

object MainThreadHandler {

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())


    /**
     * 执行完就要移除
     */
    fun runIdleTask(runnable: Runnable): Boolean {
        runnable.run()
        return false
    }

    fun addIdleTask(runnable: Runnable) {
        // myQueue is the calling thread's queue; when reached through mainHandler, that is the
        // main queue.
        val mainLooper = Looper.myQueue()
        mainLooper.addIdleHandler { runIdleTask(runnable) }
    }

    @JvmOverloads
    fun postWhenIdleDelayed(runnable: Runnable, delayMillis: Long = 0) {
        mainHandler.postDelayed({ addIdleTask(runnable) }, delayMillis)
    }

    @JvmOverloads
    fun postDelayed(runnable: Runnable?, delayMillis: Long = 0) {
        mainHandler.postDelayed(runnable!!, delayMillis)
    }

    fun removeCallbacks(runnable: Runnable?) {
        mainHandler.removeCallbacks(runnable!!)
    }

}
