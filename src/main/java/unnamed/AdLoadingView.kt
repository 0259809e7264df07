/*
 * Builds a small centered loading indicator: a 144 dp square window layout for WindowManager, and
 * an inflated tip view whose ring image spins while the view is in a window. inflateLoadingTip
 * ties an endless rotation animator to the view's attach state through two one-shot listeners.
 * AttachListener starts the spin on attach and swaps itself for DetachListener. DetachListener
 * cancels the spin on detach.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mlx.show.R

object AdLoadingView {

    fun createLayoutParams(context: Context): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        params.format = PixelFormat.TRANSPARENT // 透明模式
        params.width = dpIntToPx(144, context)
        params.height = dpIntToPx(144, context)
        params.gravity = Gravity.CENTER
        // Zero names no animation resource, so the window shows and hides without a transition.
        params.windowAnimations = 0
        // 1.不获取焦点，2.不接受触摸事件，3.窗口外的触摸事件传递给后面的窗口
        params.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION
        return params
    }

    fun inflateLoadingTip(
        inflater: LayoutInflater,
        tipTxt: String? = null,
        container: ViewGroup? = null
    ): View {
        // With a non-null container the layout is attached to it and the container itself is
        // returned, so the attach checks below follow the container.
        val contentView = inflater.inflate(R.layout.layout_ad_video_loading_tip, container)
        tipTxt?.let { contentView.findViewById<TextView>(R.id.tv_center_tip).text = it }
        val loadingAnim = contentView.findViewById<ImageView>(R.id.iv_loading_ring)
        // Linear 0 to 360 degrees over 1000 ms gives a steady 360 degrees per second, restarting
        // from 0 each cycle until cancelled.
        val animator = ObjectAnimator.ofFloat(loadingAnim, "rotation", 0f, 360f)
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.interpolator = LinearInterpolator()
        // 附着到窗口时开始旋转，从窗口分离时取消
        if (ViewCompat.isAttachedToWindow(contentView)) animator.start() else contentView.addOnAttachStateChangeListener(
            AttachListener(contentView, animator)
        )
        // The detach listener is added here when the view is already attached, otherwise on attach;
        // it stops the rotation once the view leaves the window.
        if (!ViewCompat.isAttachedToWindow(contentView)) animator.cancel() else contentView.addOnAttachStateChangeListener(
            DetachListener(contentView, animator)
        )
        return contentView
    }


    private class DetachListener(
        private val anchor: View,
        private val animator: ObjectAnimator
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            // Removing itself makes it one-shot; no listener is left afterwards, so attaching the
            // view again does not restart the spin.
            anchor.removeOnAttachStateChangeListener(this)
            animator.cancel()
        }
    }

    private class AttachListener(
        private val anchor: View,
        private val animator: ObjectAnimator
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(v: View) {
            // It removes itself before starting, so the animator is started only on the first
            // attach.
            anchor.removeOnAttachStateChangeListener(this@AttachListener)
            anchor.addOnAttachStateChangeListener(DetachListener(anchor, animator))
            animator.start()
        }

        override fun onViewDetachedFromWindow(v: View) {}
    }
}
