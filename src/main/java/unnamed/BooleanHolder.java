/*
 * Holds one boolean that cannot change after construction.
 */
package unnamed;

public class BooleanHolder {
    public final boolean value;

    public BooleanHolder(boolean v) {
        value = v;
    }

    public boolean getValue() {
        return value;
    }
}
