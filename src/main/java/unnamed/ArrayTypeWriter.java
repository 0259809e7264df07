/*
 * Builds one value of type T from a type written after any number of addArrayDimension calls,
 * using mapper to prepend one "[" per dimension. Only the first write counts: once result is set,
 * further dimensions and writes are ignored.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmTypeFactory;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.text.StringsKt;

/**
 * 按记录的数组维度写出类型的写入器
 */
public class ArrayTypeWriter<T> {

    public int arrayDimension;

    @Nullable
    public T result;

    @NotNull
    public JvmTypeFactory<T> mapper;

    public void addArrayDimension() {
        if (result == null) {
            arrayDimension++;
        }
    }

    public void writeNamedType(@NotNull Name name, @NotNull T type) {
        writeType(type);
    }

    public void writeObjectType(@NotNull T objectType) {
        writeType(objectType);
    }

    public final void writeType(@NotNull T type) {
        // Example: two dimensions and type t give mapper.createFromString of "[[" followed by
        // mapper.toString(t); with no dimensions, t is stored as is.
        if (result == null) {
            // 每一维数组加一个 "[" 前缀
            result = arrayDimension > 0 ?
                    mapper.createFromString(StringsKt.repeat("[", arrayDimension) + mapper.toString(type)) :
                    type;
        }
    }

    public void visitEnd() {
    }
}
