/*
 * Binds ScheduledObservable to RxJava's new-thread scheduler and to the Android main-thread
 * scheduler.
 */
package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BackgroundToMainBase<T> : ScheduledObservable<T>(
    Schedulers.newThread(),
    AndroidSchedulers.mainThread()
)
