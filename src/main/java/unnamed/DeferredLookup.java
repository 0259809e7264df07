/*
 * A final ValueHolder3 built from a frame ID and an argument ID that overrides resolve for an
 * execution instance.
 */
package unnamed;

public final class DeferredLookup extends ValueHolder3 {
    public DeferredLookup(String frameId, Integer argId) {
        super(frameId, argId);
    }

    @Override
    public final Object resolve(String executionInstance) {
        StateChecks.check(null);
        Integer n = (Integer) this.assumedValue;
        throw null;
    }
}
