/*
 * A lifecycle contract for a task that can be started, paused and cleared, and queried for its
 * current state.
 */
package unnamed;

public interface PausableTask {
    void start();

    boolean isCancelled();

    boolean isDone();

    boolean isRunning();

    boolean isSameAs(PausableTask other);

    boolean isReady();

    void clear();

    void pause();
}
