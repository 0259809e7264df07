/*
 * Shows a guide popup built from one MaterialCarryDetail. init loads detail.img into
 * ivMaterialCarry with radius 9 and sets the title text. Each show logs an exposure. Both buttons
 * pass that same detail to the listener, log a click tagged with the title, then dismiss.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogMaterialCarryBinding
import com.quaronia.finevideo.module.main.main.bean.MaterialCarryDetail
import razerdp.basepopup.BasePopupWindow
import unnamed.EventTracker
import unnamed.ImageLoader

/**
 * 素材搬运说明弹窗
 */
class MaterialCarryDialog(
    context: Context,
    private val detail: MaterialCarryDetail,
    private val listener: MaterialCarryListener?
) : BasePopupWindow(context) {
    private lateinit var mBinding: DialogMaterialCarryBinding

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogMaterialCarryBinding.bind(contentView)
    }

    init {
        setContentView(createPopupById(R.layout.dialog_material_carry))
        setOverlayStatusbar(true)
        // mBinding is read right after setContentView(...), so onViewCreated must have bound it by then.
        ImageLoader.loadWebpOrRadius(context, detail.img, mBinding.ivMaterialCarry, 9)
        // The title view gets detail.title as is, while the exposure event substitutes a fallback
        // for null.
        mBinding.tvDialogTitle.text = detail.title
        mBinding.ivDialogConfirm.setOnClickListener {
            onConfirmClick()
        }
        mBinding.ivDialogClose.setOnClickListener {
            onCloseClick()
        }
    }

    private fun onConfirmClick() {
        // The listener runs before tracking and dismiss. A null listener only skips the callback.
        listener?.onConfirm(detail)
        EventTracker.trackPopupClick("素材指引弹窗","立即制作", null, detail.title)
        dismiss()
    }

    /**
     * Unlike the other dialogs here, closing also notifies the listener, with the same detail that
     * confirm passes.
     */
    private fun onCloseClick() {
        listener?.onClose(detail)
        EventTracker.trackPopupClick("素材指引弹窗","关闭", null, detail.title)
        dismiss()
    }

    override fun onBeforeShow(): Boolean {
        // A null title is logged as "unknown" here, but both click events pass detail.title
        // unchanged, null included.
        EventTracker.trackPopupExpose("素材指引弹窗",detail.title?:"unknown", null)
        return super.onBeforeShow()
    }

    /**
     * Each callback receives the detail the dialog was built with, so the listener can tell which
     * material was shown.
     */
    interface MaterialCarryListener {
        fun onConfirm(detail: MaterialCarryDetail)

        fun onClose(detail: MaterialCarryDetail)

    }
}
