package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogTemplatePreviewShareBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationFactory
import unnamed.AnimationSpec
import unnamed.EventTracker
/**
 * listener may be null; clicks are then still tracked and still reach dismiss.
 */
class TemplatePreviewShareDialog(mContext: Context, val listener: OnShareSelectedListener?) :
    BasePopupWindow(mContext), View.OnClickListener {

    interface OnShareSelectedListener {
        fun onShareSelected(type: Int)
    }

    private lateinit var binding: DialogTemplatePreviewShareBinding

    init {
        setContentView(createPopupById(R.layout.dialog_template_preview_share))
        setOverlayStatusbar(true)
        // binding is only assigned in onViewCreated, so onViewCreated must have run by now, or this access throws
        // UninitializedPropertyAccessException.
        binding.apply {
            tvShareDouyin.setOnClickListener(this@TemplatePreviewShareDialog)
            tvShareKuaishou.setOnClickListener(this@TemplatePreviewShareDialog)
            tvShareWechat.setOnClickListener(this@TemplatePreviewShareDialog)
            tvSharePyq.setOnClickListener(this@TemplatePreviewShareDialog)
            tvShareQq.setOnClickListener(this@TemplatePreviewShareDialog)
            tvShareMore.setOnClickListener(this@TemplatePreviewShareDialog)
        }
    }

    // Binds the inflated popup content
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogTemplatePreviewShareBinding.bind(contentView)
    }


    /**
     * Logs the close event under the same popup name the click events use, then returns the base
     * result unchanged.
     */
    override fun onBeforeShow(): Boolean {
        EventTracker.trackClose("分享弹窗", "", EventTracker.getPageInfo())
        return super.onBeforeShow()
    }

    /**
     * The listener gets the type code before the click is tracked; dismiss runs after every click,
     * including views not matched below.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_share_douyin -> {
                listener?.onShareSelected(2003)//抖音
                EventTracker.trackClick("分享弹窗", "抖音", null, "", EventTracker.getPageInfo())
            }
            R.id.tv_share_kuaishou -> {
                listener?.onShareSelected(2004)//快手
                EventTracker.trackClick("分享弹窗", "快手", null, "", EventTracker.getPageInfo())
            }
            R.id.tv_share_wechat -> {
                listener?.onShareSelected(2001)//微信
                EventTracker.trackClick("分享弹窗", "微信", null, "", EventTracker.getPageInfo())
            }
            R.id.tv_share_pyq -> {
                listener?.onShareSelected(2002)//朋友圈
                EventTracker.trackClick("分享弹窗", "朋友圈", null, "", EventTracker.getPageInfo())
            }
            R.id.tv_share_qq -> {
                listener?.onShareSelected(2005)//QQ
                EventTracker.trackClick("分享弹窗", "QQ", null, "", EventTracker.getPageInfo())
            }
            R.id.tv_share_more -> {
                listener?.onShareSelected(2008)//更多
                EventTracker.trackClick("分享弹窗", "更多", null, "", EventTracker.getPageInfo())
            }
        }
        dismiss()
    }

    /**
     * onCreateShowAnimation and onCreateDismissAnimation differ only in translation direction: from the bottom here, to the bottom
     * below.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationFactory.asAnimation().withTranslation(AnimationSpec.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory.asAnimation().withTranslation(AnimationSpec.TO_BOTTOM).toShow()
    }
}
