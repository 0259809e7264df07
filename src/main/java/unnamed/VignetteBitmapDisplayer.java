package unnamed;

import android.graphics.Bitmap;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public class VignetteBitmapDisplayer extends j63 {

    public VignetteBitmapDisplayer(int cornerRadiusPixels, int marginPixels) {
        super(cornerRadiusPixels, marginPixels);
    }

    @Override
    public void RYJD1(Bitmap bitmap, y81 imageAware, LoadedFrom loadedFrom) {
        // Only zb1 is accepted. Any other wrapper throws.
        if (!(imageAware instanceof zb1)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        imageAware.setImageDrawable(new VignetteDrawable(bitmap, RYJD1, zC2W));
    }


    /**
     * 晕映效果实现
     */
    public static class VignetteDrawable extends j63.RYJD1 {


        public VignetteDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            super(bitmap, cornerRadius, margin);
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // The image stays clear out to 70% of the radius, then darkens towards 0x7f000000 at
            // the edge.
            int[] colors = {0, 0, 0x7f000000};
            float[] stops = {0.0F, 0.7F, 1.0F};
            // The center y is divided by 0.7 because the matrix scales y by 0.7, which puts it
            // back at centerY. Radius example: centerX 100 gives 130 horizontally and 91
            // vertically.
            RadialGradient radialGradient = new RadialGradient(
                    wrN14.centerX(),
                    wrN14.centerY() * 1.0f / 0.7f,

                    1.3f * wrN14.centerX(),
                    colors,
                    stops,
                    Shader.TileMode.CLAMP);

            Matrix matrix = new Matrix();
            matrix.setScale(1,
                    0.7f);
            radialGradient.setLocalMatrix(matrix);

            // The gradient is drawn over Bwr, and it is rebuilt on every bounds change.
            S44.setShader(new ComposeShader(Bwr, radialGradient, PorterDuff.Mode.SRC_OVER));
        }
    }
}
