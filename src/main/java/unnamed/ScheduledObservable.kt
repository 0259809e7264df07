package unnamed

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler

/** Composed into an Observable: the work runs on subscribeOn, the results arrive on observeOn. */
open class ScheduledObservable<T>(
    private val subscribeOn: Scheduler,
    private val observeOn: Scheduler
) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> =
        upstream.subscribeOn(subscribeOn).observeOn(observeOn)
}
