/*
 * Reads the template from its arguments, stores it with the activity's item list in the page's
 * view model, and wires the make button to either the VIP plan dialog or the material picker. The
 * picked photo comes back through onActivityResult, which reads the template from the view model
 * and opens the editor with the tracking info recorded on the tap.
 */
package com.quaronia.finevideo.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentAiEffectPreviewDetailBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.vm.AIEffectPreviewDetailVM
import unnamed.AIEffectNavigator
import unnamed.AccountSession
import unnamed.EventTracker
import unnamed.ImageLoader
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import unnamed.StringDecryptor

/**
 * One page of the AI-effect template pager: the template's preview and name; "make the same"
 * picks a photo (a VIP template asks for the plan first) and opens the effect's editor with it.
 */
class AIEffectPreviewDetailFragment : BaseVBFragment<FragmentAiEffectPreviewDetailBinding, AIEffectPreviewDetailVM>() {

    companion object {
        fun newInstance(item: AIEffectClassifyInfoItem): AIEffectPreviewDetailFragment =
            AIEffectPreviewDetailFragment().apply {
                // Uses the same decrypt call as initData for its key, so the two must stay alike
                // or the page finds no template.
                arguments = Bundle().apply { putParcelable(StringDecryptor.decrypt("", ""), item) }
            }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentAiEffectPreviewDetailBinding =
        FragmentAiEffectPreviewDetailBinding.inflate(inflater, container, false)

    override fun initData(savedInstanceState: Bundle?) {
        // Without the argument, the page stays empty and the button does nothing.
        val item = arguments?.getParcelable<AIEffectClassifyInfoItem>(StringDecryptor.decrypt("", "")) ?: return
        viewModel.selectedItem = item
        // Read from the model that getActivityViewModel returns, not from this page's own model.
        viewModel.classifyItems = getActivityViewModel(AIEffectPreviewDetailVM::class.java).items
        binding.tvName.text = item.name
        ImageLoader.loadImage(requireContext(), item.bgUrl, binding.ivPreview)
        binding.tvMake.setOnClickListener {
            // Runs before both branches, so the tracking info is current whether the tap leads to
            // the dialog or to the picker.
            viewModel.updateTrackInfo()
            // Lock types 2 and 4 need an active VIP; any other lock type, or a VIP user, goes
            // straight to the picker.
            if ((item.lockType == 2 || item.lockType == 4) && !AccountSession.isVipActive()) {
                VipSubscribePlanDialog.createDialogDefault(
                    item.lockType, EventTracker.currentTrackInfo(), productType = item.actionType
                ).show(childFragmentManager, StringDecryptor.decrypt("", ""))
            } else {
                SelectMaterialActivity.start(requireActivity(), item.actionType)
            }
        }
    }

    /** The picked photo, handed on by the pager's activity: opens the effect's editor. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val item = viewModel.selectedItem ?: return
        val file = data?.getSerializableExtra(StringDecryptor.decrypt("", "")) as? LocalFile ?: return
        // Only request 1028 with RESULT_OK opens the editor; a missing template or a missing file
        // ends the call earlier.
        if (requestCode != 1028 || resultCode != Activity.RESULT_OK) return
        AIEffectNavigator.launchEditActivity(
            requireContext(), item.actionType, file, viewModel.trackInfo,
            viewModel.classifyItems, item.classifyUrl
        )
    }
}
