package unnamed

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Work on the io scheduler, results on the main thread. */
class RxSchedulerTransformer<T> : ScheduledObservable<T>(Schedulers.io(), AndroidSchedulers.mainThread())
