/*
 * Null guard for callers that need a value to be present. A non-null value returns with no effect.
 */
package unnamed;

public final class StateChecks {

    /**
     * Throws IllegalStateException when the value is null.
     */
    public static void check(Object value) {
        if (value == null) {
            throw new IllegalStateException("Required value was null.");
        }
    }
}
