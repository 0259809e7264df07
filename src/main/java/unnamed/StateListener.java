/*
 * Callback that receives an integer state, with three named state constants.
 */
package unnamed;

public interface StateListener {
    public static final int STATE_ONE = 1;
    public static final int STATE_THREE = 3;
    public static final int STATE_TWO = 2;
    void onStateChanged(int i);
}
