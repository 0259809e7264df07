/*
 * Abstract base for a task identified by a name, with an optional Runnable callback that is null
 * until assigned.
 */
package unnamed;

/**
 * 带名称的任务
 */
public abstract class NamedTask {
    public final String name;
    public Runnable callback = null;


    public NamedTask(String name) {
        this.name = name;
    }

    public NamedTask(String name, boolean expectedBefore) {
        this.name = name;
        // The flag changes nothing beyond a warning log.
        if (expectedBefore) {
            AdLog.warn(getClass().getSimpleName(), String.format("do not handle ORDER any more, %s", name));
        }
    }

    public final String getName() {
        return name;
    }

}
