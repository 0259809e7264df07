// Stand-in for AOSP FrameSequenceDrawable: draws a FrameSequence, frame by frame into a bitmap its provider lends,
// while it is running.
package android.support.rastermill;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class FrameSequenceDrawable extends Drawable implements Animatable, Runnable {
    private static final long FRAME_DELAY_MS = 16;

    public interface BitmapProvider {
        Bitmap acquireBitmap(int minWidth, int minHeight);

        void releaseBitmap(Bitmap bitmap);
    }

    private final FrameSequence sequence;
    private final BitmapProvider provider;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap frame;
    private long startTime;
    private boolean running;

    public FrameSequenceDrawable(FrameSequence sequence, BitmapProvider provider) {
        this.sequence = sequence;
        this.provider = provider;
    }

    public FrameSequenceDrawable(FrameSequence sequence) {
        this(sequence, new BitmapProvider() {
            @Override
            public Bitmap acquireBitmap(int minWidth, int minHeight) {
                return Bitmap.createBitmap(minWidth, minHeight, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void releaseBitmap(Bitmap bitmap) {
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        if (sequence.movie == null) {
            canvas.drawBitmap(sequence.still, null, getBounds(), paint);
            return;
        }
        // Only one frame bitmap is borrowed from the provider, whereas the library's drawable
        // borrows two and swaps them between decoding and drawing.
        if (frame == null) frame = provider.acquireBitmap(sequence.getWidth(), sequence.getHeight());
        int duration = sequence.movie.duration();
        // The frame comes from Movie's clock, redrawn every 16 ms and looping forever, whereas the
        // library steps by each frame's own delay and honours a loop count.
        long elapsed = running ? SystemClock.uptimeMillis() - startTime : 0;
        sequence.movie.setTime(duration > 0 ? (int) (elapsed % duration) : 0);
        Canvas frameCanvas = new Canvas(frame);
        frameCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        sequence.movie.draw(frameCanvas, 0, 0);
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        startTime = SystemClock.uptimeMillis();
        scheduleSelf(this, startTime + FRAME_DELAY_MS);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        if (!running) return;
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY_MS);
    }

    /** Hands the frame bitmap back to the provider; the drawable must not be drawn afterwards. */
    public void recycle() {
        // Unlike the library, which throws when a recycled drawable is drawn, a later draw here
        // just borrows a fresh frame bitmap from the provider.
        stop();
        if (frame != null) {
            provider.releaseBitmap(frame);
            frame = null;
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return sequence.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return sequence.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
