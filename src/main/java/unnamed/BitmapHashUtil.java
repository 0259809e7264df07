/*
 * Static helpers for bitmap and image-loading code: hex encoding, bitmap byte-size arithmetic,
 * main-thread checks, posting through one lazily built main-looper Handler, null-tolerant
 * equality, and a chained 31-multiplier hash. The hash helpers nest. Each one-argument form starts
 * from seed 17, and every two-argument form ends in hashInteger, so a caller folds several fields
 * by passing each result in as the next hash. The shared hexBuffer is guarded by its own monitor
 * in toHex.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.Model;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public final class BitmapHashUtil {

    public static final int HASH_MULTIPLIER = 31;

    public static final int HASH_SEED = 17;

    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * bytesToHex writes two chars per byte and always returns the whole array. A 32-byte input
     * fills these 64 chars exactly, and a longer input throws ArrayIndexOutOfBoundsException.
     */
    public static final char[] hexBuffer = new char[64];

    @Nullable
    public static volatile Handler mainHandler;

    @NonNull
    public static String bytesToHex(
            @NonNull byte[] bytes, @NonNull char[] hexChars) {
        int v;
        for (int j = 0; j < bytes.length; j++) {
            // Masking turns a signed byte such as -1 into 255, so both the high nibble (15) and
            // the low nibble (15) map to 'f', giving "ff".
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_DIGITS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }

    @Deprecated
    public static int getLegacyBitmapSize(@NonNull Bitmap bitmap) {
        return getBitmapAllocationSize(bitmap);
    }

    @TargetApi(19)
    public static int getBitmapAllocationSize(@NonNull Bitmap bitmap) {
        // A recycled bitmap throws here, before any size query is made on it.
        if (bitmap.isRecycled()) {
            throw new IllegalStateException(
                    "Cannot obtain size for recycled Bitmap: "
                            + bitmap
                            + "["
                            + bitmap.getWidth()
                            + "x"
                            + bitmap.getHeight()
                            + "] "
                            + bitmap.getConfig());
        }

        try {
            // getAllocationByteCount reports the whole backing buffer, which can be larger than
            // the current width times height times bytes per pixel for a reused bitmap. If it
            // throws a NullPointerException, the size falls back to rows times row bytes, for
            // example 100 rows of 400 bytes gives 40000.
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException e) {
            // Fall back to the row-based size
            return bitmap.getHeight() * bitmap.getRowBytes();
        }
    }

    public static int getBytesPerPixel(@Nullable Bitmap.Config config) {
        // A null config is treated as ARGB_8888, which is 4 bytes per pixel.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        int bytesPerPixel;
        switch (config) {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case RGBA_F16:
                bytesPerPixel = 8;
                break;
            case ARGB_8888:
            default:
                bytesPerPixel = 4;
                break;
        }
        return bytesPerPixel;
    }

    public static Handler getMainHandler() {
        // Double-checked locking: only the first caller builds the Handler. The volatile field
        // makes that instance visible to threads that read it outside the lock.
        if (mainHandler == null) {
            synchronized (BitmapHashUtil.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    @NonNull
    public static String toHex(@NonNull byte[] bytes) {
        // Locking on the shared buffer stops two threads from interleaving their writes. The
        // String is created inside the lock, so it copies a consistent buffer.
        synchronized (hexBuffer) {
            return bytesToHex(bytes, hexBuffer);
        }
    }

    @NonNull
    public static <T> List<T> nonNullCopy(@NonNull Collection<T> other) {
        List<T> result = new ArrayList<>(other.size());
        for (T item : other) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    public static void assertBackgroundThread() {
        if (!isBackgroundThread()) {
            throw new IllegalArgumentException("You must call this method on a background thread");
        }
    }

    /**
     * Model objects are compared with isEquivalentTo instead of equals; null matches only
     * null.
     */
    public static boolean areEquivalent(@Nullable Object first, @Nullable Object second) {
        if (first == null) {
            return second == null;
        } else if (first instanceof Model) {
            return ((Model) first).isEquivalentTo(second);
        } else {
            return first.equals(second);
        }
    }

    public static void assertMainThread() {
        if (!isMainThread()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static boolean isBackgroundThread() {
        // Any thread whose Looper is not the main one counts as background, including a thread
        // that has no Looper.
        return !isMainThread();
    }

    public static int getBitmapBytes(int width, int height, @Nullable Bitmap.Config config) {
        // Example: 100x50 in RGB_565 gives 100*50*2 = 10000 bytes. The product is int arithmetic,
        // so very large dimensions overflow.
        return width * height * getBytesPerPixel(config);
    }

    public static boolean objectsEqual(@Nullable Object a, @Nullable Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int hashFloat(float value) {
        return hashFloat(value, HASH_SEED);
    }

    public static int hashInteger(int value) {
        return hashInteger(value, HASH_SEED);
    }

    public static int hashBoolean(boolean value) {
        return hashBoolean(value, HASH_SEED);
    }

    @NonNull
    public static <T> Queue<T> createQueue(int size) {
        return new ArrayDeque<>(size);
    }

    public static boolean isValidDimensions(int width, int height) {
        return isValidSize(width) && isValidSize(height);
    }

    public static void removeCallbacks2(Runnable runnable) {
        getMainHandler().removeCallbacks(runnable);
    }

    /**
     * Returns {@code true} if the size is positive or is the {@link Integer#MIN_VALUE} original-size marker.
     */
    public static boolean isValidSize(int size) {
        // Zero and every negative value other than Integer.MIN_VALUE fail this check.
        return size > 0 || size == Integer.MIN_VALUE;
    }

    public static int hashHashable(@Nullable Object object, int hash) {
        return hashInteger(object == null ? 0 : object.hashCode(), hash);
    }

    public static int hashFloat(float value, int hash) {
        // floatToIntBits maps every NaN to one bit pattern, so all NaNs hash alike, while 0.0f and
        // -0.0f hash differently.
        return hashInteger(Float.floatToIntBits(value), hash);
    }

    public static int hashBoolean(boolean value, int hash) {
        return hashInteger(value ? 1 : 0, hash);
    }

    public static int hashInteger(int value, int hash) {
        // Example: hashInteger(5) gives 17*31+5 = 532, and hashInteger(2, 532) gives 532*31+2 =
        // 16494. Overflow wraps silently.
        return hash * HASH_MULTIPLIER + value;
    }

    public static void post2(Runnable runnable) {
        // post2 and removeCallbacks2 share the same handler, so a runnable posted here can be
        // cancelled with removeCallbacks2 before it runs.
        getMainHandler().post(runnable);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
