/*
 * Declares lookups of classifiers, functions and properties by name, plus the sets of names a
 * scope can contribute. EmptyDeclarationScope is a shared singleton that contributes nothing. Its
 * name-based lookups give null or an empty list, and each of its name sets is empty.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;

import java.util.Collection;
import java.util.List;
import java.util.Set;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DeclarationScope {
    /**
     * Returns null when no classifier of that name is contributed.
     */
    @Nullable
    ClassifierDescriptor getContributedClassifier(@NotNull Name internalName);

    @NotNull
    Collection<SimpleFunctionDescriptor> getContributedFunctions(@NotNull Name internalName);

    @Nullable
    PropertyDescriptor getContributedProperty(@NotNull Name internalName);

    @NotNull
    Set<Name> getFunctionNames();

    @NotNull
    Set<Name> getVariableNames();

    @NotNull
    Set<Name> getClassifierNames();

    /**
     * Stateless, so the single INSTANCE can be shared wherever a scope is required but has no
     * declarations.
     */
    public static final class EmptyDeclarationScope implements DeclarationScope {
        @NotNull
        public static final EmptyDeclarationScope INSTANCE = new EmptyDeclarationScope();

        @Override
        @NotNull
        public List<SimpleFunctionDescriptor> getContributedFunctions(@NotNull Name internalName) {
            // Lookups still reject a null name through the Kotlin parameter check before
            // answering.
            Intrinsics.checkNotNullParameter(internalName, "name");
            return CollectionsKt.emptyList();
        }

        @Override
        @Nullable
        public ClassifierDescriptor getContributedClassifier(@NotNull Name internalName) {
            Intrinsics.checkNotNullParameter(internalName, "name");
            return null;
        }

        @Override
        @Nullable
        public PropertyDescriptor getContributedProperty(@NotNull Name internalName) {
            Intrinsics.checkNotNullParameter(internalName, "name");
            return null;
        }

        /**
         * Name sets take no argument, so they return the empty set without any check.
         */
        @Override
        @NotNull
        public Set<Name> getClassifierNames() {
            return SetsKt.emptySet();
        }

        @Override
        @NotNull
        public Set<Name> getFunctionNames() {
            return SetsKt.emptySet();
        }

        @Override
        @NotNull
        public Set<Name> getVariableNames() {
            return SetsKt.emptySet();
        }
    }
}
