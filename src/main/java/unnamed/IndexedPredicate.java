package unnamed;

import com.annimon.stream.Objects;
import com.annimon.stream.function.Predicate;

/**
 * 与{@link Predicate}类似，但是通过 集合下标 的过滤器
 *
 * @param <T> The type of input to the predicate
 */
public interface IndexedPredicate<T> {

    /**
     * 评估此 predicate
     *
     * @return 如果输入参数匹配，则 {@code true} ， 其它为 {@code false}
     */
    boolean test(int index, T input);

    /**
     * Factory helpers for building IndexedPredicate instances.
     */
    class IndexedPredicates {

        /**
         * 返回一个忽略下标、只用给定谓词(predicate)判断元素的 indexed predicate.
         *
         * @param predicate the predicate to call
         * @return an indexed predicate that tests for every element in the collection
         */
        public static <T> IndexedPredicate<T> of(final Predicate<? super T> predicate) {
            // Checked here, so a null predicate fails at creation and not at the first test.
            Objects.requireNonNull(predicate);
            return new IndexedPredicate<T>() {
                @Override
                public boolean test(int index, T item) {
                    // The index is ignored, so this matches exactly what the wrapped predicate
                    // matches.
                    return predicate.test(item);
                }
            };
        }
    }
}
