package unnamed;

/**
 * A queue of tasks run in turn.
 */
public class TaskQueue {

    /**
     * One unit of work of the queue.
     */
    public interface Task {
    }
}
