/*
 * Turns callbacks from a material-edit popup into operations on the edited view and the host
 * ImageEditActivity. Each zoom, flip, reset or slider step on an ImageEditView raises the
 * activity's editCount and reports a template click built from the activity's template detail,
 * intent extra and entry type. The shared IntRef keeps the last slider position between calls, so
 * absolute progress can be turned into relative steps.
 */
package com.quaronia.finevideo.ui.activity

import android.view.View
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.ui.widget.ImageEditView
import kotlin.jvm.internal.Ref
import unnamed.EventTracker
import unnamed.PopupDialogManager
import unnamed.StringDecoder

/**
 * 编辑视图监听器（处理缩放、旋转、重置等操作）
 */
class EditViewListener(
    private val view: View,
    private val activity: ImageEditActivity,
    private val ref: Ref.IntRef
) : PopupDialogManager.MaterialEditListener {

    /**
     * Opens the material picker for this view and logs an event; editCount is not raised here.
     */
    override fun onChangeMaterial() {
        activity.pickMaterialFiles(view)
        EventTracker.trackLogin(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            ""
        )
    }

    override fun onSeekChanged(progress: Int) {
        // Progress 0 counts as an edit and vibrates even when the view is not an ImageEditView.
        if (progress == 0) {
            activity.editCount++
            activity.vibrateDevice()
        }
        if (view is ImageEditView) {
            // progress is absolute; the view receives the delta since the last call
            val diff = progress - ref.element
            ref.element = progress
            // With a stored 10 and progress 25 the view moves by 15 and 25 is stored; a later 20
            // then moves it by -5.
            view.seekTo(diff, true)
            trackTemplateClick()
        }
    }

    override fun onHorizontalRotate() {
        if (view is ImageEditView) {
            activity.editCount++
            view.flipHorizontal(false)
            trackTemplateClick()
        }
    }

    override fun onReset() {
        if (view is ImageEditView) {
            activity.editCount++
            view.refreshImage() // 重置
            trackTemplateClick()
        }
    }

    override fun onBigger() {
        if (view is ImageEditView) {
            activity.editCount++
            view.enlarge()
            trackTemplateClick()
        }
        // This event is logged whatever the view type, unlike the template click above.
        EventTracker.trackLogin(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            ""
        )
    }

    override fun onSmaller() {
        if (view is ImageEditView) {
            activity.editCount++
            view.shrink()
            trackTemplateClick()
        }
        EventTracker.trackLogin(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            ""
        )
    }

    /**
     * Only closes the popup; nothing is counted or tracked.
     */
    override fun onConfirm() {
        PopupDialogManager.getInstance().dismissPopup()
    }

    private fun trackTemplateClick() {
        val stringExtra = activity.intent.getStringExtra(StringDecoder.decode("", ""))
        // The lock type falls back to 0 when templateDetail is null; the id and name are then
        // passed as null.
        val detail: VideoDetailResponse? = activity.templateDetail
        EventTracker.trackTemplateClick(
            detail?.id,
            4,
            activity.templateDetail?.name,
            stringExtra,
            activity.entryType,
            StringDecoder.decode("", ""),
            activity.templateDetail?.templateLockType ?: 0
        )
    }
}
