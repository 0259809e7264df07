package unnamed;

/**
 * Base type of the app's report callbacks.
 */
public interface Callback {
}
