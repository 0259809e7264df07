/*
 * Returns the constant of a wildcard-typed enum class by name through a raw Enum.valueOf call.
 */
package unnamed;

public class EnumUtils {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object enumValueOf(Class<? extends Enum<?>> enumType,
                                     String name) {
        return Enum.valueOf((Class) enumType, name);
    }
}
