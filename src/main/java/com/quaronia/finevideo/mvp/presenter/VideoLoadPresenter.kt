/*
 * Runs ImageLoadPresenter.queryFolders on an IO thread and passes the folders to a
 * MediaLoader.DataCallback screen on the main thread. Failures reach the base onError.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.blankj.utilcode.util.Utils
import unnamed.MediaLoader

/**
 * The material picker's folders: the device's pictures, and with withVideos its videos too, those
 * shorter than the part they are to replace left out. They go to the screen as result type 1.
 */
class VideoLoadPresenter : BasePresenter() {

    fun loadFolders(withVideos: Boolean, replaceSeconds: Float) {
        keep(Observable.fromCallable {
            // Seconds become the minimum video length in milliseconds, so 2.5 becomes 2500, and
            // any fraction of a millisecond is cut off.
            ImageLoadPresenter.queryFolders(Utils.getApp(), withVideos, (replaceSeconds * 1000).toLong())
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ deliver(it) }, { onFailure("folders", it) }))
    }

    private fun deliver(folders: ArrayList<LocalFolder>) {
        (view as? MediaLoader.DataCallback)?.onFoldersLoaded(ImageLoadPresenter.FOLDERS, folders)
    }
}
