package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * 几何计算工具类
 */
public class GeometryUtils {

    public static boolean isCollinear(PointF P, PointF L1, PointF L2) {
        return (crossProduct(L1, L2, P) == 0);
    }

    ///A point is left of a line segment if (when looking from the start of that segment to it's end) the point is above it
    public static boolean isLeftOf(PointF P, PointF L1, PointF L2) {
        return (crossProduct(L1, L2, P) > 0);
    }

    ///A point is left of or on a line if (when looking from the start of that line segment to it's end) the point is above it or on the line
    public static boolean isLeftOrOn(PointF P, PointF L1, PointF L2) {
        return (crossProduct(L1, L2, P) >= 0);
    }

    public static boolean isRightOf(PointF P, PointF L1, PointF L2) {
        return (crossProduct(L1, L2, P) < 0);
    }

    ///A point is right of or on a line if (when looking from the start of that line segment to it's end) the point is below it or on the line
    public static boolean isRightOrOn(PointF P, PointF L1, PointF L2) {
        return (crossProduct(L1, L2, P) <= 0);
    }

    public static PointF polarOffset(PointF point, float angle, float magnitude) {
        float x = point.x + (float) (magnitude * Math.cos(angle / 180f * Math.PI));
        float y = point.y + (float) (magnitude * Math.sin(angle / 180f * Math.PI));
        return new PointF(x, y);
    }

    public static String rectToString(RectF rect) {
        return StringDecoder.decode("", "") +
                rect.left +
                StringDecoder.decode("", "") +
                rect.top +
                StringDecoder.decode("", "") +
                rect.right +
                StringDecoder.decode("", "") +
                rect.bottom +
                StringDecoder.decode("", "");
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    public static float pointDistance(PointF p1, PointF p2) {
        return distance(p1.x, p1.y, p2.x, p2.y);
    }

    public static PointF copyPoint(PointF point) {
        return new PointF(point.x, point.y);
    }

    public static String pointToString(PointF point) {
        return StringDecoder.decode("", "") +
                point.x +
                StringDecoder.decode("", "") +
                point.y +
                StringDecoder.decode("", "");
    }

    public static PointF lineIntersection(PointF startA, PointF endA, PointF startB, PointF endB) {
        PointF rst = new PointF();
        float a1 = endA.y - startA.y;
        float b1 = startA.x - endA.x;
        float c1 = startA.x * a1 + startA.y * b1;
        float a2 = endB.y - startB.y;
        float b2 = startB.x - endB.x;
        float c2 = startB.x * a2 + startB.y * b2;
        float delta = a1 * b2 - a2 * b1;
        if (Math.abs(delta) <= 1e-8) { // line A and B parallel
            return null;
        } else {
            rst.x = (b2*c1 - b1*c2)/delta;
            rst.y = (a1*c2 - a2*c1)/delta;
            return rst;
        }
    }

    /**
     * angle between line (origin to dest) and xLine
     * @param originX
     * @param originY
     * @param destX
     * @param destY
     * @return [-180, 180]
     */
    public static float angle(float originX, float originY, float destX, float destY){
        return (float) ((float) Math.atan2((destY - originY), (destX - originX)) * 180f / Math.PI);
    }

    public static float angleBetween(PointF origin, PointF dest){
        return angle(origin.x, origin.y, dest.x, dest.y);
    }

    public static float hypot(float x, float y){
        return (float) Math.sqrt(x * x + y * y);
    }

    public static float vectorLength(PointF vector){
        return hypot(vector.x, vector.y);
    }

    public static float pointToLineDistance(PointF P1, PointF L1, PointF L2){
        float dist = 0;
        if (Math.abs(L1.x - L2.x) > 1e-8) {
            float k = (L1.y - L2.y) / (L1.x - L2.x);
            float b = L1.y - k * L1.x;
            dist = (float) (Math.abs(P1.x*k - P1.y + b) / Math.sqrt(k*k + 1.0f));
        } else {
            dist = Math.abs(P1.x - L1.x);
        }
        return dist;
    }

    public static float crossProduct(PointF P1, PointF P2, PointF P) {
        return ((P2.x - P1.x) * (P.y - P1.y) - (P.x - P1.x) * (P2.y - P1.y));
    }

    public static PointF midpoint(float x1, float y1, float x2, float y2){
        return new PointF(x1+(x2-x1)/2f, y1+(y2-y1)/2f);
    }

    public static PointF midpointOf(PointF a, PointF b){
        return midpoint(a.x, a.y, b.x, b.y);
    }

}
