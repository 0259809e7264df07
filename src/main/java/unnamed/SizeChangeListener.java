/*
 * Callback that receives a new width and height, both as ints.
 */
package unnamed;

public interface SizeChangeListener {

    public void onSizeChanged(int w, int h);
}
