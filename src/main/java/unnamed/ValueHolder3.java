/*
 * Base for deferred values keyed by frame and argument ids; subclasses implement resolve, and
 * assumedValue stays null until set.
 */
package unnamed;

/**
 * A value looked up later: the frame and argument it comes from, and the value assumed so far.
 */
public abstract class ValueHolder3 {
    public final String frameId;
    public final Integer argId;
    public Object assumedValue;

    public ValueHolder3(String frameId, Integer argId) {
        this.frameId = frameId;
        this.argId = argId;
    }

    public abstract Object resolve(String executionInstance);
}
