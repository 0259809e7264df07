/*
 * Rotates a semi-planar YUV frame clockwise by 90, 180 or 270 degrees into a new array of the same
 * length. The frame is a width*height luma plane followed by interleaved chroma byte pairs, each
 * shared by a 2x2 pixel block. Each pixel's chroma pair moves with it, so a pair is rewritten once
 * per pixel of its block.
 */
package unnamed;

import androidx.annotation.NonNull;

@Deprecated
public class YuvRotator {

    public static byte[] rotateYuv(@NonNull byte[] data, @NonNull Size size, int angle) {
        // Angle 0 returns the input array itself, not a copy.
        if (angle == 0) {
            return data;
        }
        if (angle % 90 != 0 || angle < 0 || angle > 270) {
            throw new IllegalArgumentException("0 <= rotation < 360, rotation % 90 == 0");
        }

        final int width = size.getWidth();
        final int height = size.getHeight();
        final byte[] output = new byte[data.length];
        final int frameSize = width * height;

        final boolean swap = angle % 180 != 0;
        // angle % 270 is nonzero for 90 and 180, which flip horizontally, while 270 flips only
        // vertically. For 90, input pixel (i, j) lands at (height - 1 - j, i).
        final boolean xFlip = angle % 270 != 0;
        final boolean yFlip = angle >= 180;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                final int yIn = j * width + i;
                final int uIn = frameSize + (j >> 1) * width + (i & ~1);
                final int vIn = uIn + 1;

                final int wOut = swap ? height : width;
                final int hOut = swap ? width : height;
                final int iSwapped = swap ? j : i;
                final int jSwapped = swap ? i : j;
                final int iOut = xFlip ? wOut - iSwapped - 1 : iSwapped;
                final int jOut = yFlip ? hOut - jSwapped - 1 : jSwapped;

                final int yOut = jOut * wOut + iOut;
                final int uOut = frameSize + (jOut >> 1) * wOut + (iOut & ~1);
                final int vOut = uOut + 1;

                output[yOut] = (byte) (0xff & data[yIn]);
                output[uOut] = (byte) (0xff & data[uIn]);
                output[vOut] = (byte) (0xff & data[vIn]);
            }
        }
        return output;
    }

}
