/*
 * Checks whether a Kotlin type has a not-null supertype, using the Kotlin reflection library's
 * nullability checker.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.types.AbstractNullabilityChecker;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeCheckerStateKt;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypePreparator;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext;

import org.jetbrains.annotations.NotNull;

public final class TypeChecker {

    @NotNull
    public static final TypeChecker INSTANCE = new TypeChecker();

    public final boolean isValidType(@NotNull UnwrappedType type) {
        Intrinsics.checkNotNullParameter(type, "type");

        // A new checker state is built on every call, and the LowerIfFlexible policy is passed for
        // walking supertypes. The type's lower bound is cast to SimpleType, so a lower bound of
        // any other kind throws ClassCastException.
        return AbstractNullabilityChecker.INSTANCE.hasNotNullSupertype(ClassicTypeCheckerStateKt.createClassicTypeCheckerState(false, true, SimpleClassicTypeSystemContext.INSTANCE, KotlinTypePreparator.Default.INSTANCE, KotlinTypeRefiner.Default.INSTANCE),
                (SimpleType) FlexibleTypeUtilsKt.lowerBoundOf(type),
                TypeCheckerState.SupertypesPolicy.LowerIfFlexible.INSTANCE);
    }
}
