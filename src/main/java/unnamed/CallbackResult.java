package unnamed;

/**
 * What a ResultCallback receives on success or failure.
 */
public class CallbackResult {
}
