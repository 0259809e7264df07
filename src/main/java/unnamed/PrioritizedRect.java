package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.metering.MeteringTransform;

/**
 * Ordering uses priority alone, so rects with equal priority compare as equal whatever their
 * bounds.
 */
public class PrioritizedRect implements Comparable<PrioritizedRect> {
    public static final int SCALE_FACTOR = 1000;

    public final RectF bounds;
    public final int priority;

    /**
     * Create a rect with priority.
     * Higher priorities sort first.
     */
    public PrioritizedRect(@NonNull final RectF bounds,
            final int priority) {
        this.bounds = bounds;
        this.priority = priority;
    }

    /**
     * Create a new rect that has had the transform applied to its bounds
     *
     * @param pointTransform the transform applied to each corner
     * @return The transformed rect
     */
    @NonNull
    public PrioritizedRect transform(@NonNull final MeteringTransform pointTransform) {
        // Start from inverted bounds so that the first point sets them
        final RectF rect = new RectF(
                Float.MAX_VALUE,
                Float.MAX_VALUE,
                -Float.MAX_VALUE,
                -Float.MAX_VALUE);

        // Point reused for each corner; the transformed point is reused in turn
        PointF point = new PointF();

        // Top-left
        point.set(bounds.left, bounds.top);
        // The returned point is used from here on, so this works whether the transform edits the
        // given point or returns a new one.
        point = pointTransform.transformMeteringPoint(point);
        expandBounds(rect, point);

        // Top-right
        point.set(bounds.right, bounds.top);
        point = pointTransform.transformMeteringPoint(point);
        expandBounds(rect, point);

        // Bottom-right
        point.set(bounds.right, bounds.bottom);
        point = pointTransform.transformMeteringPoint(point);
        expandBounds(rect, point);

        // Bottom-left
        point.set(bounds.left, bounds.bottom);
        // The result is the axis-aligned box around all four transformed corners. A 45° rotation
        // of a 2×2 square centred on the origin gives about 2.83×2.83.
        expandBounds(rect, pointTransform.transformMeteringPoint(point));

        return new PrioritizedRect(rect, priority);
    }

    /**
     * Expand the bounds to contain the point given
     *
     * @param rect  the rect to expand
     * @param point the point to contain
     */
    public final void expandBounds(@NonNull final RectF rect, @NonNull final PointF point) {
        rect.left = Math.min(rect.left, point.x);
        rect.top = Math.min(rect.top, point.y);
        rect.right = Math.max(rect.right, point.x);
        rect.bottom = Math.max(rect.bottom, point.y);
    }

    /**
     * Intersects with another rect
     *
     * @param r The other rect
     * @return The new rect
     */
    @NonNull
    public PrioritizedRect intersect(@NonNull final RectF r) {
        // There is no overlap check. Disjoint rects give inverted bounds: x spans 0–10 and 20–30
        // yield left 20 and right 10.
        final RectF rect = new RectF();
        rect.set(
                Math.max(r.left, bounds.left),
                Math.max(r.top, bounds.top),
                Math.min(r.right, bounds.right),
                Math.min(r.bottom, bounds.bottom));

        return new PrioritizedRect(rect, priority);
    }

    /**
     * Clips the rect to the size given
     *
     * @param size The size to clip to
     * @return The new clipped rect
     */
    @NonNull
    public PrioritizedRect clipToSize(@NonNull final Size size) {
        // Clips to the area from (0,0) to (width, height). Priority is unchanged.
        return intersect(new RectF(0, 0, size.getWidth(), size.getHeight()));
    }

    @Override
    public int compareTo(@NonNull PrioritizedRect o) {
        // Negated so that higher priorities sort first; priorities 5 and 2 sort as 5, then 2.
        return -(Integer.valueOf(priority).compareTo(o.priority));
    }
}
