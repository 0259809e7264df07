/*
 * A Provider that holds an optional source object in a final public field, set at construction.
 */
package unnamed;

/**
 * The default Provider, built around an optional source object.
 */
public class DefaultProvider implements Provider {
    public final Object source;

    public DefaultProvider(Object source) {
        this.source = source;
    }
}
