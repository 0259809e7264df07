package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;

import org.jetbrains.annotations.NotNull;

public final class TypeChecker {

    @NotNull
    public static final TypeChecker INSTANCE = new TypeChecker();

    public final boolean isValidType(@NotNull ResolvedType type) {
        Intrinsics.YSN(type, "type");

        // The check runs on the lower bound of type, using a state created with the flags false
        // and true.
        return SupertypeChecker.INSTANCE.hasSupertype(TypeCheckerStateFactory.INSTANCE.createState(false, true),
                FlexibleTypeUtilsKt.lowerBoundOf(type),
                ((TypeCheckerState.RYJD1.zC2W) null).RYJD1);
    }
}
