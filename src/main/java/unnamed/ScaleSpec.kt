package unnamed

/** Scaling a popup up from a point of itself. */
enum class ScaleSpec(val pivotX: Float, val pivotY: Float) {
    CENTER(0.5f, 0.5f)
}
