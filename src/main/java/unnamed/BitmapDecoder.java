package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

/**
 * Decodes an ImageDecodingInfo into a Bitmap. Read failures surface as IOException.
 */
public interface BitmapDecoder {

  Bitmap decode(ImageDecodingInfo source) throws IOException;
}
