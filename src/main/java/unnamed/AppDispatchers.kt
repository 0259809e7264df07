package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.DelicateCoroutinesApi

object AppDispatchers {

    @JvmStatic
    val defaultDispatcher: CoroutineDispatcher = SchedulerDispatcher.INSTANCE

    @JvmStatic
    val libraryDispatcher: CoroutineDispatcher = kotlinx.coroutines.Bwr.BU7

    @JvmStatic
    val ioDispatcher: CoroutineDispatcher = IoSchedulerDispatcher.INSTANCE

    @JvmStatic
    val mainDispatcher: MainThreadDispatcher
        get() = MainDispatcherHolder.dispatcher

    @DelicateCoroutinesApi
    fun shutdownDispatchers() {
        kotlinx.coroutines.zC2W.UiV.shutdown()
        SchedulerDispatcher.INSTANCE.shutdown()
    }
}
