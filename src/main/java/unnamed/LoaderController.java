/*
 * Implementers supply the five abstract methods, and each default alias calls exactly one of them,
 * so overriding an alias alone makes it differ from its target.
 */
package unnamed;

/**
 * 竞价层的调度：判断能否开始、这层全部失败时去下一层、加载器都有结果后继续、超时处理。
 * 竞价层用后五个名字调用，它们转给前五个方法。
 */
public interface LoaderController {
    /** 这层可以开始加载。 */
    boolean checkBidReady();

    /** 去加载下一层；没有下一层时直接比价。 */
    void loadNextLayer();

    /** 加载器都有了结果：开始比价。 */
    void startBidRequest();

    void continueLoading();

    Runnable getTimeoutHandler();

    default boolean isActive() {
        return checkBidReady();
    }

    default Runnable getTimeoutTask() {
        return getTimeoutHandler();
    }

    default void notifyReady() {
        startBidRequest();
    }

    default void onAllLoadersFailed() {
        loadNextLayer();
    }

    /**
     * Does nothing unless overridden.
     */
    default void release() {
    }
}
