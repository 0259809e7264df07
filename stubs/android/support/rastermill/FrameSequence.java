// Stand-in for AOSP FrameSequence (its native decoder isn't served): an animated GIF decoded by the platform's
// Movie, or a still image where Movie can't read the data.
package android.support.rastermill;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FrameSequence {
    final Movie movie;
    final Bitmap still;

    private FrameSequence(Movie movie, Bitmap still) {
        this.movie = movie;
        this.still = still;
    }

    public static FrameSequence decodeStream(InputStream stream) {
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = stream.read(buffer)) > 0; ) out.write(buffer, 0, read);
            data = out.toByteArray();
        } catch (IOException e) {
            throw new IllegalArgumentException("unreadable stream", e);
        }
        // Only data the platform Movie decodes animates; the library's native decoder also
        // animates WebP, which here can show only as a still image.
        Movie movie = Movie.decodeByteArray(data, 0, data.length);
        if (movie != null && movie.width() > 0 && movie.height() > 0) return new FrameSequence(movie, null);
        Bitmap still = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (still == null) throw new IllegalArgumentException("not an image");
        return new FrameSequence(null, still);
    }

    public int getWidth() {
        return movie != null ? movie.width() : still.getWidth();
    }

    public int getHeight() {
        return movie != null ? movie.height() : still.getHeight();
    }
}
