package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The app's event bus: every posted event goes to the subscribers of its type at the time of
 * posting; a disposed subscription gets no more events.
 */
object RxBus {
    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun getDefault(): RxBus = this

    @JvmStatic
    fun getInstance(): RxBus = this

    val default: RxBus
        @JvmName("defaultBus") get() = this

    fun post(event: Any) {
        subject.onNext(event)
    }

    /** The overload that lets a BusEvent without a type argument take Any? as its type. */
    fun post(event: BusEvent<Any?>) {
        subject.onNext(event)
    }

    fun <T : Any> toObservable(type: Class<T>): Observable<T> = subject.ofType(type)

    fun <T : Any> observe(type: Class<T>): Observable<T> = toObservable(type)
}
