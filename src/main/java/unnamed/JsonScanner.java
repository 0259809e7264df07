/*
 * find may throw any exception; the caller decides how to handle it.
 */
package unnamed;

/**
 * 在对象的某一层类上找一个值。accept 为 true 的类跳过不找。
 */
public interface JsonScanner<T> {
    boolean accept(Class<?> clazz);

    T find(Object obj, Class<?> clazz) throws Exception;
}
