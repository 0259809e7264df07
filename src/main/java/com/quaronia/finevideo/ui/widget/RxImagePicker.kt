/*
 * Runs an image picker screen from a headless fragment and delivers the chosen paths as an
 * Observable. obtainPickerFor or obtainPicker returns the fragment found under TAG, or adds a new
 * one. pickImages then creates fresh subjects and starts BatchImportActivity once the fragment is
 * attached. onActivityResult turns the result into one list emission and completion, or into a
 * cancel that ends the returned stream with no items. Each pickImages call replaces the subjects,
 * so only the latest stream gets a result.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quaronia.finevideo.ui.activity.BatchImportActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * 描述：RxXXX 系列是使用 rx 的方式提供一些常用功能，与 rx 结合方式设计
 */
class RxImagePicker : Fragment() {
    // 最大可选择数量
    private var maxCount = 0

    //存放选中的图片
    private var imagesSubject: PublishSubject<List<String>>? = null

    //点击取消
    private var canceledSubject: PublishSubject<Int>? = null
    /**
     * Carries onAttach to a launch requested before the fragment was added; it emits once and
     * completes.
     */
    private var attachedSubject: PublishSubject<Boolean>? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedSubject?.onNext(true)
        attachedSubject?.onComplete()
    }

    /**
     * A freshly committed fragment is usually not attached yet, so the launch waits for
     * attachedSubject; an already added fragment launches at once.
     */
    private fun launchWhenAttached() {
        if (!isAdded) {
            attachedSubject?.subscribe {
                startImagePicker()
            }
        } else {
            startImagePicker()
        }
    }

    fun pickImages(count: Int): Observable<List<String>> {
        this.maxCount = count
        imagesSubject = PublishSubject.create()
        canceledSubject = PublishSubject.create()
        attachedSubject = PublishSubject.create()
        //判断当前fragment状态，如果已经附着，再启动图片选择器界面，否则在onAttach中启动
        launchWhenAttached()
        // takeUntil makes a cancel complete the stream without emitting, so subscribers are not
        // left waiting.
        return imagesSubject!!.takeUntil(canceledSubject)
    }

    /**
     * 打开，图片选择器界面
     */
    private fun startImagePicker() {
        val intent = Intent(requireContext(), BatchImportActivity::class.java)
        intent.putExtra("key_image_select_max", maxCount)
        startActivityForResult(intent, 10010)
    }

    /**
     * 处理图片选择器选中后的回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == AppCompatActivity.RESULT_OK) {
            // A missing extra yields an empty list, not a missing emission.
            if (requestCode == 10010) {
                //选择图片返回，图片选择获取得到ArrayList
                imagesSubject?.onNext(
                    (data!!.getStringArrayListExtra("key_image_select")
                        ?: arrayListOf<String>())
                )
                //说明已经处理完成
                imagesSubject?.onComplete()
            }
        } else {
            // Any non-OK result, whatever the request code, counts as a cancel.
            canceledSubject?.onNext(requestCode)
        }
    }

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null without caching when the fragment has no view or the id is absent, so a later
     * call tries the lookup again.
     */
    fun findCachedView(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    /**
     * Cached views belong to the destroyed hierarchy and must not be returned later.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }



    companion object RxImagePickerProvider {
        private val TAG = RxImagePicker::class.java.simpleName

        fun obtainPickerFor(activity: AppCompatActivity): RxImagePicker {
            val fragmentManager = activity.supportFragmentManager
            return obtainPicker(fragmentManager)
        }

        fun obtainPicker(
            fragmentManager: FragmentManager
        ): RxImagePicker {
            var picker = fragmentManager.findFragmentByTag(TAG) as RxImagePicker?
            if (picker == null) {
                picker = RxImagePicker()
                // commit is asynchronous, so the returned picker may not be attached yet;
                // pickImages copes with that through attachedSubject.
                fragmentManager
                    .beginTransaction()
                    .add(
                        picker,
                        TAG
                    )
                    .commit()
            }
            return picker
        }
    }
}
