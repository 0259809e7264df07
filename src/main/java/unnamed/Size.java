/*
 * An immutable width and height pair that compares by area.
 */
package unnamed;

import androidx.annotation.NonNull;

public class Size implements Comparable<Size> {

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @NonNull
    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (object instanceof Size) {
            Size other = (Size) object;
            return width == other.width && height == other.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Swaps the two 16-bit halves of width and XORs in height; e.g. 2x3 gives 131072 ^ 3 =
        // 131075, while 3x2 gives 196610, so swapped sizes rarely collide.
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public int compareTo(@NonNull Size another) {
        // Returns the area difference, so 4x2 and 2x4 compare as 0 even though equals is false.
        return width * height - another.width * another.height;
    }

    public Size swap() {
        return new Size(height, width);
    }
}
