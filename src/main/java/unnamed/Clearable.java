/*
 * Contract for objects that clear themselves, given an isMemory1 flag.
 */
package unnamed;

public interface Clearable {
    void clear(boolean isMemory1);
}
