package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * Encoder for decoded resources that also picks the {@link EncodeStrategy} for the given options.
 *
 * @param <T> The type of the decoded resource.
 */
public interface EncodeStrategySource<T> extends DataEncoder<DecodedResource<T>> {
  /**
   * The strategy is picked per request from the options rather than fixed once for the encoder.
   */
  @NonNull
  EncodeStrategy getEncodeStrategy(@NonNull LoadOptions options);
}
