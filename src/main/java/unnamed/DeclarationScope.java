package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt__CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Name lookups give null or an empty collection when nothing matches. The name sets list what the
 * scope can contribute.
 */
public interface DeclarationScope {
    @Nullable
    ClassifierDescriptor getContributedClassifier(@NotNull InternalName internalName);

    @NotNull
    Collection<SimpleFunctionDescriptor> getContributedFunctions(@NotNull InternalName internalName);

    @Nullable
    PropertyDescriptor getContributedProperty(@NotNull InternalName internalName);

    @NotNull
    Set<InternalName> getFunctionNames();

    @NotNull
    Set<InternalName> getVariableNames();

    @NotNull
    Set<InternalName> getClassifierNames();

    /**
     * Scope that contributes nothing and keeps no state, so the one INSTANCE can be shared
     * everywhere.
     */
    public static final class EmptyDeclarationScope implements DeclarationScope {
        @NotNull
        public static final EmptyDeclarationScope INSTANCE = new EmptyDeclarationScope();

        @Override
        @NotNull
        public List<SimpleFunctionDescriptor> getContributedFunctions(@NotNull InternalName internalName) {
            // A null name still throws here, even though the result would be empty anyway.
            Intrinsics.checkNotNullParameter(internalName, "name");
            // Narrows the return type to List, which still satisfies the Collection contract.
            return CollectionsKt__CollectionsKt.emptyList();
        }

        @Override
        @Nullable
        public ClassifierDescriptor getContributedClassifier(@NotNull InternalName internalName) {
            Intrinsics.checkNotNullParameter(internalName, "name");
            return null;
        }

        @Override
        @Nullable
        public PropertyDescriptor getContributedProperty(@NotNull InternalName internalName) {
            Intrinsics.checkNotNullParameter(internalName, "name");
            return null;
        }

        @Override
        @NotNull
        public Set<InternalName> getClassifierNames() {
            // An empty set for every kind of name, matching the lookups that find nothing.
            return SetsKt.emptySet();
        }

        @Override
        @NotNull
        public Set<InternalName> getFunctionNames() {
            return SetsKt.emptySet();
        }

        @Override
        @NotNull
        public Set<InternalName> getVariableNames() {
            return SetsKt.emptySet();
        }
    }
}
