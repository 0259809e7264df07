package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * Encoder for decoded resources that also picks the {@link EncodeStrategy} for the given options.
 *
 * @param <T> The type of the decoded resource.
 */
public interface EncodeStrategySource<T> extends Encoder<Resource<T>> {
  /**
   * The strategy is picked per request from the options rather than fixed once for the encoder.
   */
  @NonNull
  EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
