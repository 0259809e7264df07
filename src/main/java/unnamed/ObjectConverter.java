/*
 * A single-method interface from Object to Object, usable as a lambda.
 */
package unnamed;

/**
 * 把一个对象换成另一种表示，换不出时为 null。
 */
public interface ObjectConverter {
    Object convert(Object data);
}
