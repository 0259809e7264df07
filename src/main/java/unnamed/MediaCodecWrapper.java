/*
 * Passes MediaCodec buffer lookups by index straight to the wrapped codec.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.nio.ByteBuffer;

/**
 * Thin wrapper around MediaCodec buffer access.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MediaCodecWrapper {
    public final MediaCodec codec;
    public ByteBuffer[] inputBuffers;
    public final ByteBuffer[] outputBuffers;

    public MediaCodecWrapper(MediaCodec codec) {
        this.codec = codec;
        this.inputBuffers = null;
        this.outputBuffers = null;
    }

    /**
     * The index is one the codec handed out from its dequeue calls; this lookup does not use the
     * inputBuffers or outputBuffers fields.
     */
    public ByteBuffer getInputBuffer(int index) {
        return codec.getInputBuffer(index);
    }

    public void release() {

    }

    public ByteBuffer getOutputBuffer(int index) {
        return codec.getOutputBuffer(index);
    }
}
