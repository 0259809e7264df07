/*
 * AnimationFactory.Builder.withConfig expands each value into animation parts.
 */
package unnamed

/** Ready-made popup animations: DEFAULT fades in while growing from the centre. */
enum class AnimationConfig {
    DEFAULT
}
