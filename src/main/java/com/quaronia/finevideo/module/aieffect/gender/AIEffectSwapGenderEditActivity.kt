/*
 * Supplies the gender swap edit screen's views to the shared edit activity and pairs that screen
 * with AIEffectSwapGenderViewModel. Each override hands one role to the base class from
 * ActivityAiEffectCommonEditBinding: the cover image, the loading container, the progress bar and
 * its text, the save button, the toolbar and the type list.
 */
package com.quaronia.finevideo.module.aieffect.gender

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

class AIEffectSwapGenderEditActivity : AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding,
        AIEffectSwapGenderViewModel>() {

    override fun getCoverImage(): ImageView = binding.ivExhibit

    override fun getTipContainer(): ViewGroup = binding.clLoading

    override fun getProgressBar(): ProgressBar = binding.pbLoading

    override fun getProgressText(): TextView = binding.tvLoadingProgress

    override fun getActionButton(): TextView = binding.tvSaveBtn

    override fun getToolbarBinding(): LayoutToolbarBinding = binding.tbTitle

    override fun getRecyclerView(): RecyclerView = binding.rvTypeList

}
