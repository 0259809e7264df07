/*
 * Each of the three factory methods returns a new Builder that collects Animation parts. build
 * wraps those parts in one AnimationSet with a 300 ms duration. toShow, toDismiss and
 * buildShowAnimation all do the same build, so only the parts added decide the direction.
 */
package unnamed

import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation

/** Builds the show and dismiss animations of popups from AnimationSpec parts, played together. */
object AnimationFactory {
    private const val DURATION_MS = 300L

    @JvmStatic
    fun asAnimation() = Builder()

    @JvmStatic
    fun create() = Builder()

    @JvmStatic
    fun newBuilder() = Builder()

    class Builder {
        private val parts = mutableListOf<Animation>()

        fun withTranslation(spec: AnimationSpec) = apply { parts.add(spec.create()) }

        fun withSpec(spec: AnimationSpec) = apply { parts.add(spec.create()) }

        fun withScale(spec: ScaleSpec) = apply {
            // Scales from 80% to full size around the pivot, which is given as fractions of the
            // view's own size.
            parts.add(ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, spec.pivotX, Animation.RELATIVE_TO_SELF, spec.pivotY))
        }

        fun withConfig(config: AnimationConfig) = apply {
            when (config) {
                AnimationConfig.DEFAULT -> withSpec(AnimationSpec.SHOW).withScale(ScaleSpec.CENTER)
            }
        }

        fun build(): Animation {
            // true makes the parts share the set's interpolator, and the duration set on the set
            // applies to every part.
            val set = AnimationSet(true)
            parts.forEach { set.addAnimation(it) }
            set.duration = DURATION_MS
            return set
        }

        fun toShow(): Animation = build()

        fun toDismiss(): Animation = build()

        fun buildShowAnimation(): Animation = build()
    }
}
