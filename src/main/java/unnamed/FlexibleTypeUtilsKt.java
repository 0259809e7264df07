/*
 * Provides helpers for Kotlin reflection types that work on a KotlinType's unwrapped form. The
 * bound getters return the upper or lower bound of a flexible type, and otherwise the unwrapped
 * type itself. The other two test for FlexibleType or cast to it.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;

import org.jetbrains.annotations.NotNull;

public final class FlexibleTypeUtilsKt {

    @NotNull
    public static final KotlinType upperBoundOf(@NotNull KotlinType receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        UnwrappedType unwrapped = receiver.unwrap();
        if (unwrapped instanceof FlexibleType) {
            return ((FlexibleType) unwrapped).getUpperBound();
        }
        // UnwrappedType is itself a KotlinType, so this check matches every non-flexible value,
        // and the throw is only the fallback for an exhaustive when.
        if (unwrapped instanceof KotlinType) {
            return (KotlinType) unwrapped;
        }
        throw new NoWhenBranchMatchedException();
    }

    @NotNull
    public static final KotlinType lowerBoundOf(@NotNull KotlinType receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        UnwrappedType unwrapped = receiver.unwrap();
        if (unwrapped instanceof FlexibleType) {
            return ((FlexibleType) unwrapped).getLowerBound();
        }
        if (unwrapped instanceof KotlinType) {
            return (KotlinType) unwrapped;
        }
        throw new NoWhenBranchMatchedException();
    }

    @NotNull
    public static final FlexibleType asFlexibleType(@NotNull KotlinType receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        // The cast is unchecked, so a non-flexible type throws ClassCastException; call
        // isFlexibleType first.
        return (FlexibleType) receiver.unwrap();
    }

    public static final boolean isFlexibleType(@NotNull KotlinType receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return receiver.unwrap() instanceof FlexibleType;
    }
}
