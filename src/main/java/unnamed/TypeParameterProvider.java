package unnamed;

import org.jetbrains.annotations.Nullable;

public interface TypeParameterProvider {
    /**
     * Null when no type parameter is available.
     */
    @Nullable
    TypeParameterDescriptor getTypeParameter();
}
