/*
 * Supplies views of the shared common edit layout to the generic AI effect edit screen and pairs
 * it with the convert-photo view model; it differs from the face-pretty edit activity only in that
 * view model type.
 */
package com.quaronia.finevideo.module.aieffect.convertphoto

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

class AIEffectConvertPhotoEditActivity :
    AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectConvertPhotoViewModel>() {
    override fun getCoverImage(): ImageView = mBinding.ivExhibit

    /**
     * The tip container, progress bar and progress text all belong to the layout's loading group.
     */
    override fun getTipContainer(): ViewGroup = mBinding.clLoading

    override fun getProgressBar(): ProgressBar = mBinding.pbLoading

    override fun getProgressText(): TextView = mBinding.tvLoadingProgress

    override fun getActionButton(): TextView = mBinding.tvSaveBtn

    override fun getToolbarBinding(): LayoutToolbarBinding = mBinding.tbTitle

    override fun getRecyclerView(): RecyclerView = mBinding.rvTypeList

}
