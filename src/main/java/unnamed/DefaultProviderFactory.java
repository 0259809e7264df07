/*
 * Each create call builds a new DefaultProvider with a null argument.
 */
package unnamed;

public class DefaultProviderFactory {
    public Provider create() {
        return new DefaultProvider(null);
    }
}
