/*
 * A mutable holder for the two control points and the vertex of one cubic Bézier segment. The
 * fields are final references, but the setters change the PointF objects in place. The getters
 * return those same objects, so an edit made through a getter's result is seen by everyone who
 * holds this instance.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.RestrictTo;

/**
 * Two control points and the vertex of a cubic Bézier segment.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CubicCurvePoints {
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    public final PointF vertex;

    public CubicCurvePoints() {
        controlPoint1 = new PointF();
        controlPoint2 = new PointF();
        vertex = new PointF();
    }

    /**
     * The given points are stored, not copied, so later setter calls change the caller's own
     * PointF objects.
     */
    public CubicCurvePoints(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.vertex = vertex;
    }

    public void setControlPoint2(float x, float y) {
        controlPoint2.set(x, y);
    }

    public PointF getControlPoint1() {
        return controlPoint1;
    }

    public void setVertex(float x, float y) {
        vertex.set(x, y);
    }

    public void setControlPoint1(float x, float y) {
        controlPoint1.set(x, y);
    }

    public PointF getVertex()
    {
        return vertex;
    }

    public PointF getControlPoint2() {
        return controlPoint2;
    }
}
