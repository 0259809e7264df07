/*
 * Immutable outcome, built only through success or failure. A failure always carries null data; a
 * success may carry null as well.
 */
package unnamed;

/**
 * 接口调用的结果：成功时带数据。
 */
public class ApiResult<T> {
    public final boolean success;
    public final T data;

    private ApiResult(boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public static <T> ApiResult<T> success(T data) {
        return new ApiResult<>(true, data);
    }

    public static <T> ApiResult<T> failure() {
        return new ApiResult<>(false, null);
    }
}
