package unnamed;

/**
 * 执行任务管理
 */
public interface TaskRegistry2 {

    void add(TaskQueue.Task task);

    /**
     * The boolean result lets callers act on whether removal happened.
     */
    boolean remove(TaskQueue.Task task);

    /**
     * 是否包含
     *
     * @param task 要判断的任务
     * @return 是否包含
     */
    boolean contains(TaskQueue.Task task);
}
