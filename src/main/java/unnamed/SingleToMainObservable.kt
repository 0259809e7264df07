/*
 * Binds ScheduledObservable to RxJava's single-thread scheduler and the Android main-thread
 * scheduler.
 */
package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SingleToMainObservable<T> : ScheduledObservable<T>(Schedulers.single(), AndroidSchedulers.mainThread())
