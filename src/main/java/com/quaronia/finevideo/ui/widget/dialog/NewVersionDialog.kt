/*
 * Shows an update prompt built from a CheckVersionResponse.Config, forwards button taps to an
 * optional VersionUpdateListener, and logs shows and clicks with the caller's source tag. The init
 * block sets up every view through mBinding, which onViewCreated binds from the popup content
 * view. When forceUpdate equals 1, the cancel button is hidden and outside taps and back presses
 * no longer dismiss the popup. onBeforeShow resets the confirm button each time the popup appears.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewVersionBinding
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import razerdp.basepopup.BasePopupWindow
import unnamed.EventTracker
/**
 * 检查新版本dialog
 */
class NewVersionDialog(context: Context,
                       config: CheckVersionResponse.Config,
                       private val source: String, private val listener: VersionUpdateListener?): BasePopupWindow(context) {

    private lateinit var mBinding: DialogNewVersionBinding

    interface VersionUpdateListener {
        fun onConfirm()

        fun onCancel(forceUpdate: Boolean)

        fun onDismiss()
    }

    init {
        setContentView(createPopupById(R.layout.dialog_new_version))
        setOverlayStatusbar(true)
        // 是否强制升级
        val isForceUpdate = config.forceUpdate == 1
        // A null or empty description leaves the layout's default text in place.
        if (!TextUtils.isEmpty(config.description)) {
            mBinding.tvContent.text = config.description
        }
        // The size is shown as given with an M suffix, so a size of 12 is shown as 大约消耗：12M.
        val size = "大约消耗：${config.size}M"
        mBinding.tvFilesize.text = size
        mBinding.tvUpdateVersion.text = config.versionName
        mBinding.tvCancel.visibility = if (isForceUpdate) View.INVISIBLE else View.VISIBLE
        setOutSideDismiss(!isForceUpdate)
        setBackPressEnable(!isForceUpdate)
        mBinding.tvConfirm.setOnClickListener {
            // Disabling the button stops repeat taps from calling onConfirm twice; onBeforeShow re-enables
            // it on the next show.
            mBinding.tvConfirm.text = "正在下载..."
            mBinding.tvConfirm.isEnabled = false
            EventTracker.trackPopupClickWithSource("版本更新弹窗", "立即更新", source)
            listener?.onConfirm()
        }
        mBinding.tvCancel.setOnClickListener {
            EventTracker.trackPopupClickWithSource("版本更新弹窗", "关闭", source)
            // The dialog does not dismiss itself here; the listener gets the force flag and
            // decides what cancel does.
            listener?.onCancel(isForceUpdate)
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogNewVersionBinding.bind(contentView)
    }

    override fun onBeforeDismiss(): Boolean {
        listener?.onDismiss()
        return super.onBeforeDismiss()
    }

    override fun onBeforeShow(): Boolean {
        EventTracker.trackPopupShowWithSource("版本更新弹窗", source)
        mBinding.tvConfirm.text = "立即更新"
        mBinding.tvConfirm.isEnabled = true
        return super.onBeforeShow()
    }
}
