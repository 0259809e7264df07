/*
 * Callback interface that hands a single int result to its caller.
 */
package unnamed;

public interface IntCallback {
    void onResult(int result);
}
