/*
 * Adapts Glide's ResourceDecoder contract to ByteBuffer input on API 28 and above. handles accepts
 * every buffer. decode wraps the buffer in an ImageDecoder source and passes it, with the
 * requested size and options, to a shared BitmapImageDecoderResourceDecoder, which builds the
 * Bitmap resource.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes a {@link android.graphics.Bitmap} from a {@link java.nio.ByteBuffer byte buffer}
 * through {@link ImageDecoder} on devices running API version {@link
 * android.os.Build.VERSION_CODES#P} and above.
 */
@RequiresApi(Build.VERSION_CODES.P)
public final class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {

  /**
   * One delegate is created per decoder instance and reused for every decode call.
   */
  public final BitmapImageDecoderResourceDecoder decoder = new BitmapImageDecoderResourceDecoder();

  @Override
  public boolean handles(@NonNull ByteBuffer buffer,
      @NonNull Options options) throws IOException {
    // Returning true claims every buffer without inspecting it, so format checks happen only once
    // decode runs.
    return true;
  }

  @Override
  public Resource<Bitmap> decode(
      @NonNull ByteBuffer buffer,
      int width,
      int height,
      @NonNull Options options
  ) throws IOException {
    // The target width, height and options are not applied here; they go unchanged to the
    // delegate.
    ImageDecoder.Source source = ImageDecoder.createSource(buffer);
    return decoder.decode(source, width, height, options);
  }
}
