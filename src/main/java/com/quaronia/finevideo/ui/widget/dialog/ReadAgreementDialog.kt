/*
 * Asks the user to accept the service agreement and privacy policy, with links that open each
 * document through an AgreementNavigator looked up from ServiceLoader. Agree notifies the optional
 * listener and closes the popup, while cancel only logs and closes. The init block wires the
 * clicks through mBinding, which onViewCreated binds from the popup content. Every show and click
 * is logged to EventTracker under the same popup name.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogReadAgreementBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AgreementNavigator
import unnamed.AnimationFactory
import unnamed.AnimationSpec
import unnamed.ServiceLoader
import unnamed.EventTracker
/**
 * 阅读用户协议、隐私政策
 */
class ReadAgreementDialog(context: Context, private val listener: AgreementListener?) : BasePopupWindow(context) {

    private lateinit var mBinding: DialogReadAgreementBinding

    interface AgreementListener {
        fun onAgree()
    }

    init {
        setContentView(createPopupById(R.layout.dialog_read_agreement))
        setOverlayStatusbar(true)
        // mBinding is only assigned in onViewCreated, so onViewCreated must have run before these reads, or the
        // lateinit access throws.
        mBinding.tvServiceProtocol.setOnClickListener {
            // When getService returns null, the ?. call makes the tap do nothing.
            ServiceLoader.getService(AgreementNavigator::class.java)?.toServiceProtocol(context)
        }
        mBinding.tvPrivacyProtocol.setOnClickListener {
            ServiceLoader.getService(AgreementNavigator::class.java)?.toPrivacyProtocol(context)
        }
        mBinding.tvAgree.setOnClickListener {
            // onAgree runs before tracking and dismiss.
            listener?.onAgree()
            EventTracker.trackPopupClick("登录页隐私协议弹窗", "同意")
            dismiss()
        }
        // Cancel never calls the listener, so only agreement reaches the caller.
        mBinding.tvCancel.setOnClickListener {
            EventTracker.trackPopupClick("登录页隐私协议弹窗", "取消")
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogReadAgreementBinding.bind(contentView)
    }

    /**
     * Logs a show event, then returns whatever the base class decides.
     */
    override fun onBeforeShow(): Boolean {
        EventTracker.trackPopupShow("登录页隐私协议弹窗")
        return super.onBeforeShow()
    }

    /**
     * The dialog slides in from the bottom; onCreateDismissAnimation slides it back out the same way.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationFactory.asAnimation()
            .withTranslation(AnimationSpec.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationFactory.asAnimation()
            .withTranslation(AnimationSpec.TO_BOTTOM)
            .toShow()
    }
}
