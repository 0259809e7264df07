/*
 * Looks up a Channel and an int weight by source type string.
 */
package unnamed;

public interface AdProviderRegistry {
    Channel getLoader(String sourceType);
    int getSourceWeight(String sourceType);
}
