/*
 * Small concurrency helpers: a reflective switch that makes a scheduled executor drop cancelled
 * tasks from its queue, a lock wrapper that releases the lock in a finally block, and factories
 * for copy-on-write lists and identity-based sets.
 */
package unnamed

import java.lang.reflect.Method
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.locks.ReentrantLock

/**
 * Looked up once when the file's class loads; null if the method cannot be found, and then
 * trySetRemoveOnCancelPolicy returns false.
 */
@JvmField
val REMOVE_ON_CANCEL_METHOD: Method? = runCatching {
    ScheduledThreadPoolExecutor::class.java.getMethod("setRemoveOnCancelPolicy", Boolean::class.java)
}.getOrNull()

/**
 * Returns true only when the executor is a ScheduledThreadPoolExecutor and the invoke succeeds;
 * any throwable gives false.
 */
fun trySetRemoveOnCancelPolicy(executor: Executor): Boolean {
    return try {
        (executor as? ScheduledThreadPoolExecutor)?.let { scheduled ->
            REMOVE_ON_CANCEL_METHOD?.let { method ->
                method.invoke(scheduled, true)
                true
            }
        } ?: false
    } catch (t: Throwable) {
        false
    }
}

inline fun <T> ReentrantLock.withLock(action: () -> T): T {
    lock()
    try {
        return action()
    } finally {
        unlock()
    }
}

fun noop() = Unit

fun <E> newCopyOnWriteList(): MutableList<E> {
    return CopyOnWriteArrayList()
}

/**
 * Members compare by reference, so two equal but distinct objects are both kept.
 */
fun <E> newIdentitySet(expectedSize: Int): MutableSet<E> {
    return Collections.newSetFromMap(IdentityHashMap(expectedSize))
}
