/*
 * Converts metering input from view coordinates into metering coordinates for the legacy Camera
 * API. A point is scaled into the -1000..1000 range and then rotated by the stored sensor offset,
 * while a region is only rounded to integers and paired with a weight.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.engine.offset.Angles;
import com.otaliastudios.cameraview.engine.offset.Axis;
import com.otaliastudios.cameraview.engine.offset.Reference;
import com.otaliastudios.cameraview.metering.MeteringTransform;

public class CameraAreaMapper implements MeteringTransform<Camera.Area> {

    public static final String TAG = "ds";
    public static final CameraLogger LOGGER = CameraLogger.create(CameraAreaMapper.class.getSimpleName());

    public final Size viewSize;
    public final int rotation;

    /**
     * The sensor-to-view offset is negated so that transformMeteringPoint rotates points back from view
     * orientation into sensor orientation.
     */
    public CameraAreaMapper(@NonNull Angles calculator, @NonNull Size viewSize) {
        //noinspection SuspiciousNameCombination
        rotation = -calculator.offset(Reference.SENSOR, Reference.VIEW, Axis.ABSOLUTE);
        this.viewSize = viewSize;
    }

    @NonNull
    @Override
    public Camera.Area transformMeteringRegion(@NonNull RectF in, int weight) {
        Rect rect = new Rect();
        // Rounds each edge to the nearest integer; no scaling or rotation happens here, so the
        // rectangle must already be in camera coordinates.
        in.round(rect);
        return new Camera.Area(rect, weight);
    }

    @NonNull
    @Override
    public PointF transformMeteringPoint(@NonNull PointF viewPoint) {
        // Scale view coordinates into the camera's -1000..1000 range
        PointF scaledPoint = new PointF();
        // Linear map where 0 becomes -1000 and the full width becomes 1000; with width 1080, x =
        // 540 gives 0.
        scaledPoint.x = -1000 + (viewPoint.x / viewSize.getWidth()) * 2000;
        scaledPoint.y = -1000 + (viewPoint.y / viewSize.getHeight()) * 2000;

        PointF outPoint = new PointF();
        // Standard 2D rotation by rotation degrees; for -90, cos is 0 and sin is -1, so (500, 0)
        // becomes (0, -500).
        double rotationFactor = rotation * Math.PI / 180;
        outPoint.x = (float) (scaledPoint.x * Math.cos(rotationFactor) - scaledPoint.y * Math.sin(rotationFactor));
        outPoint.y = (float) (scaledPoint.x * Math.sin(rotationFactor) + scaledPoint.y * Math.cos(rotationFactor));
        LOGGER.i("scaled:", scaledPoint, "rotated:", outPoint);
        return outPoint;
    }

}
