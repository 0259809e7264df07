/*
 * Contract to add and remove tasks and register or unregister listeners by tag.
 */
package unnamed;

public interface TaskRegistry {
    void remove(NamedTask task);

    boolean add(NamedTask task);

    boolean unregister(String tag, TaskListener listener);

    boolean register(String tag, TaskListener listener);
}
