package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Decodes a DecodeSource into a Bitmap. Read failures surface as IOException.
 */
public interface BitmapDecoder {

  Bitmap decode(DecodeSource source) throws IOException;
}
