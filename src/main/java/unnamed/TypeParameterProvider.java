/*
 * Lets a type expose its type parameter descriptor, which may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

public interface TypeParameterProvider {
    @Nullable
    TypeParameterDescriptor getTypeParameter();
}
