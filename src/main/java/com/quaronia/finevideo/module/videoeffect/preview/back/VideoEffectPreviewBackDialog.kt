/*
 * Offers a bottom sheet of exit choices from the effect preview: pick another picture, quit the
 * screen, or cancel, with a draft row that can be hidden. Callers build it through newInstance.
 * The no-argument constructor keeps the same layout but leaves the callback null and the draft row
 * shown. Showing the sheet and tracked button presses go to EventTracker only when track info
 * exists.
 */
package com.quaronia.finevideo.module.videoeffect.preview.back

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseBottomSheetFragment
import com.quaronia.finevideo.databinding.DialogVideoEffectPreviewBackBinding
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.StringDecoder as im3

class VideoEffectPreviewBackDialog private constructor(
    private val layoutResId: Int,
    private val reselectCallback: (() -> Unit)?,
    private val disableDraftBtn: Boolean = false
) : BaseBottomSheetFragment() {

    /** For the system, which makes the sheet again from nothing after a rotation or a restore. */
    constructor() : this(R.layout.dialog_video_effect_preview_back, null)

    companion object {
        // The layout is fixed here. Only the reselect action and whether the draft row appears
        // vary per caller.
        fun newInstance(
            reselectCallback: () -> Unit,
            disableDraftBtn: Boolean = false
        ): VideoEffectPreviewBackDialog {
            return VideoEffectPreviewBackDialog(
                R.layout.dialog_video_effect_preview_back,
                reselectCallback = reselectCallback,
                disableDraftBtn = disableDraftBtn
            )
        }
    }

    override fun getLayoutRes(): Int = layoutResId

    override fun getTitle(): String? {
        return null
    }

    override fun getSubtitle(): String? {
        return null
    }

    override fun getThemeRes(): Int {
        return DensityUtils.bottomSheetTheme()
    }

    lateinit var binding: DialogVideoEffectPreviewBackBinding

    private lateinit var viewModel: VideoEffectPreviewBackVM

    override fun initView() {
        // initView expects mRootView to hold the inflated layout, and the !! throws if it is still
        // null.
        binding = DialogVideoEffectPreviewBackBinding.bind(mRootView!!)
        viewModel = ViewModelProvider(this)[VideoEffectPreviewBackVM::class.java]

        // flDivideLine0 belongs with the draft row, so both disappear together when the flag is
        // set.
        if (disableDraftBtn) {
            binding.tvSaveToDraft.visibility = View.GONE
            binding.flDivideLine0.visibility = View.GONE
        }

        EventTracker.currentTrackInfo()?.let {
            EventTracker.trackExposure(im3.RYJD1("", ""), "", it)
        }
        setupListeners()
    }

    fun setupListeners() {
        binding.run {
            tvSaveToDraft.setOnClickListener {
                // No draft action is performed here
                if (disableDraftBtn) return@setOnClickListener
            }

            tvReselectPicture.setOnClickListener {
                trackClick(im3.RYJD1("", ""))
                // The sheet is dismissed before the callback runs. After a re-creation through the
                // no-argument constructor the callback is null, so this button then only closes
                // the sheet.
                dismissAllowingStateLoss()
                reselectCallback?.invoke()
            }

            tvQuit.setOnClickListener {
                trackClick(im3.RYJD1("", ""))
                // This finishes the host activity itself, not just the sheet.
                requireActivity().finish()
            }
            tvCancel.setOnClickListener {
                trackClick(im3.RYJD1("", ""))
                dismissAllowingStateLoss()
            }
        }
    }

    fun trackClick(classify: String) {
        EventTracker.currentTrackInfo()?.let {
            EventTracker.trackButtonClick(im3.RYJD1("", ""), classify, null, "", it)
        }
    }
}
