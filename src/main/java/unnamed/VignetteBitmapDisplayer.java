/*
 * Displays bitmaps with rounded corners and darkened edges. display wraps the bitmap in
 * VignetteDrawable, which lays a radial gradient over the rounded bitmap shader sized to the
 * drawable's bounds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class VignetteBitmapDisplayer extends RoundedBitmapDisplayer {

    public VignetteBitmapDisplayer(int cornerRadiusPixels, int marginPixels) {
        super(cornerRadiusPixels, marginPixels);
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewAware is accepted. Any other wrapper throws.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        imageAware.setImageDrawable(new VignetteDrawable(bitmap, cornerRadius, margin));
    }


    /**
     * 晕映效果实现
     */
    public static class VignetteDrawable extends RoundedBitmapDisplayer.RoundedDrawable {


        public VignetteDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            super(bitmap, cornerRadius, margin);
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Colours are ARGB: the first two stops are transparent and the last is black at alpha
            // 0x7f. The inner 70% of the radius stays clear, the darkening ramps up from 0.7 to
            // 1.0, and CLAMP holds the edge colour beyond the radius.
            int[] colors = {0, 0, 0x7f000000};
            float[] stops = {0.0F, 0.7F, 1.0F};
            // The centre y is divided by 0.7 because the local matrix later scales y by 0.7, which
            // brings it back. For example, centerY 100 becomes 142.86, and 142.86 × 0.7 = 100. The
            // radius is 1.3 × centerX.
            RadialGradient radialGradient = new RadialGradient(
                    mRect.centerX(),
                    mRect.centerY() * 1.0f / 0.7f,

                    1.3f * mRect.centerX(),
                    colors,
                    stops,
                    Shader.TileMode.CLAMP);

            Matrix matrix = new Matrix();
            // Scaling only y flattens the circle into an ellipse: with centerX 100, the horizontal
            // radius is 130 and the vertical radius 91.
            matrix.setScale(1,
                    0.7f);
            radialGradient.setLocalMatrix(matrix);

            // The gradient is drawn over bitmapShader, and it is rebuilt on every bounds change.
            paint.setShader(new ComposeShader(bitmapShader, radialGradient, PorterDuff.Mode.SRC_OVER));
        }
    }
}
