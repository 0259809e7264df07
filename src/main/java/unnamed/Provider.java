package unnamed;

/**
 * What DefaultProviderFactory creates.
 */
public interface Provider {
}
