package unnamed;

/**
 * Listens to the tasks registered under a tag in a TaskRegistry.
 */
public interface TaskListener {
}
