/*
 * Supplies the shared AI-effect edit screen with the views of the common edit layout, and pairs
 * that screen with the all-age generation view model through the type parameters. Each override
 * returns one field of the layout binding, and this class adds no logic of its own.
 */
package com.quaronia.finevideo.module.aieffect.allagegeneration

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

/**
 * 全年龄生成
 */
class AIEffectAllAgeGenerationEditActivity: AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectAllAgeGenerationViewModel>(){

    /**
     * Each getter hands the base class one view from the common edit binding, so renaming an id in
     * that layout means changing the matching getter here.
     */
    override fun getCoverImage(): ImageView {
        return mBinding.ivExhibit
    }

    override fun getTipContainer(): ViewGroup {
        return mBinding.clLoading
    }

    override fun getProgressBar(): ProgressBar {
        return mBinding.pbLoading
    }

    override fun getProgressText(): TextView {
        return mBinding.tvLoadingProgress
    }

    override fun getActionButton(): TextView {
        return mBinding.tvSaveBtn
    }

    override fun getToolbarBinding(): LayoutToolbarBinding {
        return mBinding.tbTitle
    }

    override fun getRecyclerView(): RecyclerView {
        return mBinding.rvTypeList
    }

}
