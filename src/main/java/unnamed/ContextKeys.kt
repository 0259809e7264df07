/*
 * Job's companion object is itself the context key, so context[requestKey] yields the coroutine's
 * Job, or null when there is none.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** Keys of the coroutine context that a request keeps: the job of the coroutine that sends it. */
object ContextKeys {
    val requestKey: CoroutineContext.Key<Job> = Job
}
