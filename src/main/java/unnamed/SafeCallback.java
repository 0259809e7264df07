package unnamed;

/**
 * 只回调一次：第一次结果之后的结果都忽略。
 */
public class SafeCallback<T> implements ResultCallback5<T> {
    private final ResultCallback5<T> callback;
    private boolean done;

    public SafeCallback(ResultCallback5<T> callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void onResult(T result) {
        if (!done) {
            done = true;
            callback.onResult(result);
        }
    }
}
