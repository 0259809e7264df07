package unnamed;

/**
 * 结果过滤器
 */
public interface ResultFilter<P, R> extends Action1<P, R> {
    /**
     * 是否接受某对象
     */
    boolean accepts(P param);
}
