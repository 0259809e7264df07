/*
 * Shows a popup drawn over the status bar that asks whether to remove an image. Cancel only closes
 * it, while Remove passes the click to the caller's listener and then closes it. Each showing and
 * each button press is reported to EventTracker, but only while it has current track info.
 */
package com.quaronia.finevideo.module.videoeffect.aiface

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAiFacePreviewRemoveImgBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationFactory
import unnamed.AnimationSpec
import unnamed.EventTracker
import unnamed.StringDecoder as im3

class AIFacePreviewRemoveImgDialog(
    context: Context,
    private val clickListener: View.OnClickListener?
) : BasePopupWindow(context) {

    lateinit var binding: DialogAiFacePreviewRemoveImgBinding

    init {
        // The listeners set just below read binding, so onViewCreated must already have assigned
        // it by the time setContentView returns.
        setContentView(createPopupById(R.layout.dialog_ai_face_preview_remove_img))
        setOverlayStatusbar(true)
        binding.tvCancel.setOnClickListener {
            trackClick(im3.RYJD1("", ""))
            dismiss()
        }

        binding.tvRemove.setOnClickListener {
            trackClick(im3.RYJD1("", ""))
            // The caller acts before dismiss runs. With a null listener, this button only closes
            // the popup.
            clickListener?.onClick(it)
            dismiss()
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        binding = DialogAiFacePreviewRemoveImgBinding.bind(view)
    }

    fun trackClick(classify: String) {
        // With no current track info the click goes unreported. The classify value is passed on
        // unchanged.
        EventTracker.currentTrackInfo()?.let {
            EventTracker.trackButtonClick(im3.RYJD1("", ""), classify, null, "", it)
        }
    }

    override fun onBeforeShow(): Boolean {
        EventTracker.currentTrackInfo()?.let {
            EventTracker.trackExposure(im3.RYJD1("", ""), "", it)
        }
        // Exposure is logged first, and then the base class's return value decides whether the
        // popup shows.
        return super.onBeforeShow()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationFactory.create()
            .withSpec(AnimationSpec.SHOW)
            .build()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory.create()
            .withSpec(AnimationSpec.DISMISS)
            .build()
    }
}
