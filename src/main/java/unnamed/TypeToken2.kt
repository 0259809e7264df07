/*
 * Captures a generic type at runtime. Construction reads the first type argument of the subclass's
 * generic superclass and canonicalizes it through Gson's type utilities.
 */
package unnamed

import com.google.gson.internal.`$Gson$Types`
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class TypeToken2<T> internal constructor() {
    var type: Type? = captureSuperclassType(
        javaClass
    )

    // Resolves the first type argument of the given class's generic superclass
    fun captureSuperclassType(subclass: Class<*>): Type? {
        val superclass = subclass.genericSuperclass
        // A direct instance or a raw subclass has a plain Class as its superclass, so construction
        // throws.
        if (superclass is Class<*>) {
            throw RuntimeException("Missing type parameter.")
        }
        superclass as ParameterizedType
        return `$Gson$Types`.canonicalize(superclass.actualTypeArguments[0])
    }
}
