/*
 * Declares a type-system context: queries and builders over type-model references such as types,
 * simple and flexible types, type constructors, arguments, argument lists, parameters and captured
 * types. TypeSystemHelpers holds static helpers that take the context as $this and combine its
 * abstract methods. They dispatch argument lists by their runtime kind, fall back from a simple
 * type to a flexible type or its bounds, compare the nullability of the two bounds and bound-check
 * argument indexes. The helpers keep no state, and each one checks its non-null parameters before
 * calling into the context.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.ArgumentList;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TypeSystemContext extends TypeSystemBaseContext {
    boolean isDynamic(@NotNull KotlinTypeRef type);

    /**
     * Helpers use this as the argument limit: argumentListSize returns it for a simple-type
     * receiver and getTypeArgumentOrNull checks indexes against it.
     */
    int getArgumentCount(@NotNull KotlinTypeRef rawType);

    boolean isIntegerType(@NotNull TypeVisitor rawType);

    boolean isInlineClass(@NotNull TypeConstructorRef constructor);

    boolean isSimpleTypeNullable(@NotNull TypeVisitor rawType);

    boolean isCapturedTypeVariable(@NotNull KotlinTypeRef type);

    @Nullable TypeVisitor captureFromArguments(@NotNull TypeVisitor type, @NotNull CaptureStatus status);

    boolean isPrimitiveConstructor(@NotNull TypeConstructorRef constructor);

    @NotNull TypeCheckerState.RYJD1 createSubtypeState(@NotNull TypeVisitor isAllowedTypeVariable);

    boolean isTypeArgumentInConstructor(@NotNull TypeParameterRef parameter, @Nullable TypeConstructorRef argumentConstructor);

    boolean isFlexible(@NotNull KotlinTypeRef type);

    boolean isNotNullable(@NotNull KotlinTypeRef type);

    boolean isCapturedFromProjection(@NotNull CapturedTypeRef constructor);

    boolean isAnyType(@NotNull TypeVisitor baseNextConstructor);

    boolean isDenotable(@NotNull TypeConstructorRef constructor);

    /**
     * hasFlexibleTypeParameter tests whether this returns non-null for the result of
     * getFlexibleType.
     */
    @Nullable FlexibleTypeParameterRef getTypeParameterOf(@NotNull FlexibleTypeRef typeParameterDescriptor);

    @NotNull TypeArgumentRef getArgumentAt(@NotNull TypeArgumentListRef index, int argument);

    int sizeOfArgumentList(@NotNull TypeArgumentListRef index);

    boolean isStarProjection(@NotNull TypeConstructorRef argument);

    boolean isNothingOrNullableNothing(@NotNull KotlinTypeRef constructor);

    boolean isDefinitelyNotNull(@NotNull KotlinTypeRef argument);

    boolean isRawType(@NotNull KotlinTypeRef argument);

    /**
     * getTypeArgumentOrNull calls this only with 0 <= index < getArgumentCount, whereas argumentAt
     * passes its index through unchecked.
     */
    @NotNull TypeArgumentRef getTypeArgument(@NotNull KotlinTypeRef inCanBePrimaryConstructor, int type);

    boolean isCapturedNotNull(@NotNull TypeVisitor type);

    @NotNull KotlinTypeRef getTypeFromArgument(@NotNull TypeArgumentRef argument);

    /**
     * A null result means the type is not simple. The helpers then fall back to the lower bound,
     * return false, or fail their not-null check when the type is not flexible either.
     */
    @Nullable TypeVisitor asSimpleType(@NotNull KotlinTypeRef type);

    /**
     * hasSimpleTypeConstructor reports whether this returns non-null for a simple type.
     */
    @Nullable CapturedTypeRef getTypeConstructor(@NotNull TypeVisitor type);

    /**
     * Both builders take a FlexibleTypeRef: asSimpleTypeOrBound uses createSimpleType and
     * asSimpleTypeBound uses createFlexibleType.
     */
    @NotNull TypeVisitor createSimpleType(@NotNull FlexibleTypeRef descriptor);

    @NotNull TypeVisitor createFlexibleType(@NotNull FlexibleTypeRef newNullability);

    /**
     * isNullableFlexibleOf calls this only after asSimpleType has returned a non-null value.
     */
    @Nullable BoundedTypeRef asFlexibleOrNull(@NotNull TypeVisitor argument);

    @NotNull TypeVisitor getUpperBoundOf(@NotNull BoundedTypeRef finalType);

    /**
     * Returns a simple type for any KotlinTypeRef; isDifferentNullability compares isNullableType
     * of this and of lowerBoundIfFlexible.
     */
    @NotNull TypeVisitor upperBoundIfFlexible(@NotNull KotlinTypeRef index);

    @NotNull KotlinTypeRef createIntersection(@NotNull List<? extends KotlinTypeRef> collection);

    boolean isMarkedNullable(@NotNull KotlinTypeRef constructorToArray);

    @NotNull CaptureStatus getCaptureStatus(@NotNull CapturedTypeRef captureStatus);

    @NotNull TypeVariance getVariance(@NotNull TypeParameterRef type);

    boolean areEqualConstructors(@NotNull TypeConstructorRef constructorDescriptor,
                                 @NotNull TypeConstructorRef newConstructor);

    /**
     * typeConstructorOfBound uses this only when asSimpleType returned null.
     */
    @NotNull TypeVisitor lowerBoundIfFlexible(@NotNull KotlinTypeRef typeAdapter);

    boolean isPrimitiveType(@NotNull TypeVisitor type);

    boolean isTypeVariable(@NotNull TypeVisitor argumentConstructor);

    @Nullable TypeParameterRef getProjectionParameter(@NotNull ProjectionConstructorRef typeConstructor);

    @Nullable KotlinTypeRef asKotlinType(@NotNull CapturedTypeRef type);

    /**
     * Overload for any KotlinTypeRef; isDenotableNonNull uses it directly, while the other helpers
     * use typeConstructor on a TypeVisitor.
     */
    @NotNull TypeConstructorRef typeConstructorOf(@NotNull KotlinTypeRef rawType);

    /**
     * Null means the type is not flexible; asSimpleTypeBound, asSimpleTypeOrBound and
     * hasFlexibleTypeParameter branch on that.
     */
    @Nullable FlexibleTypeRef getFlexibleType(@NotNull KotlinTypeRef type);

    /**
     * The result may be null; the helper noSupertypes has the matching signature and always yields
     * that null.
     */
    @Nullable List<TypeVisitor> getSupertypesOf(@NotNull TypeVisitor type,
                                                @NotNull TypeConstructorRef constructor);

    boolean isStarArgument(@NotNull TypeArgumentRef rawType);

    @NotNull TypeVariance getArgumentVariance(@NotNull TypeArgumentRef type);

    @Nullable TypeParameterRef getTypeParameterClassifier(@NotNull TypeConstructorRef type);

    boolean isCapturedConstructor(@NotNull TypeConstructorRef type);

    /**
     * Used by isNullableSimpleType and, on both bounds, by isDifferentNullability.
     */
    boolean isNullableType(@NotNull TypeVisitor baseNextConstructor);

    @NotNull TypeArgumentRef asTypeArgument(@NotNull KotlinTypeRef type);

    @NotNull KotlinTypeRef withNullability(@NotNull KotlinTypeRef newNullability, boolean nullable);

    @NotNull CapturedTypeConstructorRef getCapturedType(@NotNull CapturedTypeRef type);

    int getParameterCountOf(@NotNull TypeConstructorRef constructor);

    @NotNull Collection<KotlinTypeRef> getSupertypes(@NotNull TypeVisitor rawType);

    boolean isUninferredTypeVariable(@NotNull KotlinTypeRef argumentConstructor);

    @NotNull KotlinTypeRef makeNullable(@NotNull KotlinTypeRef rawType);

    @NotNull TypeArgumentRef createTypeArgument(@NotNull CapturedTypeConstructorRef capturedType);

    @NotNull Collection<KotlinTypeRef> getSupertypesOfConstructor(@NotNull TypeConstructorRef argumentCount);

    @Nullable TypeArgumentRef getArgumentOrNull(@NotNull TypeVisitor superConstructor, int type);

    /**
     * Overload for TypeVisitor; isPrimitiveConstructorOfType, isCapturedConstructorOf and
     * typeConstructorOfBound all go through it.
     */
    @NotNull TypeConstructorRef typeConstructor(@NotNull TypeVisitor rawType);

    boolean isClassTypeConstructor(@NotNull TypeConstructorRef constructor);

    boolean isIntersectionConstructor(@NotNull TypeConstructorRef constructor);

    boolean isProjectionNotNull(@NotNull CapturedTypeRef type);

    @NotNull TypeVisitor withSimpleNullability(@NotNull TypeVisitor type, boolean nullable);

    @NotNull TypeParameterRef getParameter(@NotNull TypeConstructorRef constructor, int index);

    @NotNull TypeArgumentListRef asArgumentList(@NotNull TypeVisitor type);

    /**
     * Each method takes the context as its first parameter $this and reads nothing but the
     * context's methods and, for ArgumentList, the list's own size and get.
     */
    final class TypeSystemHelpers {
        /**
         * Returns the number of arguments in {@code receiver}: the argument count of a simple type
         * or the size of an {@link ArgumentList}. Any other kind of list is rejected.
         */
        public static int argumentListSize(@NotNull TypeSystemContext $this, @NotNull TypeArgumentListRef receiver) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(receiver, "receiver");
            // getTypeArgumentOrNull passes a TypeVisitor where a KotlinTypeRef is expected, so
            // TypeVisitor is a KotlinTypeRef subtype and this cast holds for any receiver that
            // passes the instanceof test.
            if (receiver instanceof TypeVisitor) {
                return $this.getArgumentCount((KotlinTypeRef) receiver);
            } else if (receiver instanceof ArgumentList) {
                return ((ArgumentList) receiver).size();
            } else {
                // The message carries the receiver's string form and its Kotlin class, so the
                // unexpected implementation can be named from the log.
                throw new IllegalStateException(("unknown type argument list type: " + receiver + ", " + Reflection.getOrCreateKotlinClass(receiver.getClass())).toString());
            }
        }

        /**
         * Returns the argument at {@code index} of {@code receiver}, read from a simple type
         * or from an {@link ArgumentList}. Any other kind of list is rejected.
         */
        public static @NotNull TypeArgumentRef argumentAt(@NotNull TypeSystemContext $this, @NotNull TypeArgumentListRef receiver, int index) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(receiver, "receiver");
            if (receiver instanceof TypeVisitor) {
                // The index goes to getTypeArgument unchecked; for a bounds-checked read on a
                // simple type use getTypeArgumentOrNull.
                return $this.getTypeArgument((KotlinTypeRef) receiver, index);
            } else if (receiver instanceof ArgumentList) {
                // The element is checked for null before the cast, so a null entry fails at the
                // check instead of being returned.
                Object object = ((ArgumentList) receiver).get(index);
                Intrinsics.checkNotNullExpressionValue(object, "get(index)");
                return (TypeArgumentRef) object;
            } else {
                throw new IllegalStateException(("unknown type argument list type: " + receiver + ", " + Reflection.getOrCreateKotlinClass(receiver.getClass())).toString());
            }
        }

        /**
         * Whether {@code baseType} is a simple type for which {@code getTypeConstructor} returns a value.
         */
        public static boolean hasSimpleTypeConstructor(@NotNull TypeSystemContext $this, @NotNull KotlinTypeRef baseType) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(baseType, "receiver");
            // A type that is not simple gives false at once, and getTypeConstructor is never
            // called for it.
            TypeVisitor baseTerminal = $this.asSimpleType(baseType);
            return (baseTerminal != null && $this.getTypeConstructor(baseTerminal) != null);
        }

        /***
         * Whether {@code baseType} is flexible and {@code getTypeParameterOf} returns a value for it.
         */
        public static boolean hasFlexibleTypeParameter(@NotNull TypeSystemContext $this, @NotNull KotlinTypeRef baseType) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(baseType, "receiver");
            // A type that is not flexible gives false without calling getTypeParameterOf.
            FlexibleTypeRef type = $this.getFlexibleType(baseType);
            return (type != null && $this.getTypeParameterOf(type) != null);
        }

        /***
         * Whether the type constructor of {@code baseType} is a primitive one.
         */
        public static boolean isPrimitiveConstructorOfType(@NotNull TypeSystemContext $this, @NotNull TypeVisitor baseType) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(baseType, "receiver");
            // The constructor comes from the TypeVisitor overload typeConstructor, and the
            // primitive test runs on that constructor alone.
            return $this.isPrimitiveConstructor($this.typeConstructor(baseType));
        }

        /**
         * For a flexible type returns {@code createFlexibleType} of it, otherwise {@code baseType} as a simple type.
         */
        public static @NotNull TypeVisitor asSimpleTypeBound(@NotNull TypeSystemContext $this, @NotNull KotlinTypeRef baseType) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(baseType, "receiver");
            FlexibleTypeRef type = $this.getFlexibleType(baseType);
            TypeVisitor result;
            // A type that is not flexible must be simple: if asSimpleType returns null here, the
            // not-null check fails instead of returning null.
            if (type == null) {
                result = $this.asSimpleType(baseType);
                Intrinsics.checkNotNull(result);
            } else {
                // The flexible path never calls asSimpleType; createFlexibleType builds the result
                // from the flexible form.
                result = $this.createFlexibleType(type);
            }
            return result;
        }

        /**
         * Returns the type constructor of {@code baseType} as a simple type, or of its lower bound when it is not simple.
         */
        @NotNull
        public static TypeConstructorRef typeConstructorOfBound(@NotNull TypeSystemContext $this,
                                                 @NotNull KotlinTypeRef baseType) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(baseType, "receiver");

            TypeVisitor baseTerminal = $this.asSimpleType(baseType);

            // Example: for a simple type its own constructor comes back; for a type that is not
            // simple, the constructor of lowerBoundIfFlexible comes back.
            return (baseTerminal == null) ?  $this.typeConstructor($this.lowerBoundIfFlexible(baseType)) : $this.typeConstructor(baseTerminal);
        }

        /***
         * Whether {@code baseType} is a simple type for which {@code isNullableType} holds.
         */
        public static boolean isNullableSimpleType(@NotNull TypeSystemContext $this,
                                                   @NotNull KotlinTypeRef baseType) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(baseType, "receiver");
            // Only the runtime kind counts: a receiver that is not a TypeVisitor gives false
            // without the context being asked about nullability.
            return  (baseType instanceof TypeVisitor) && $this.isNullableType((TypeVisitor) baseType);
        }

        /**
         * Whether the constructor of {@code baseType} is denotable and the type is not definitely not-null.
         */
        public static boolean isDenotableNonNull(@NotNull TypeSystemContext $this, @NotNull KotlinTypeRef baseType) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(baseType, "receiver");
            // Works on the type as given through the KotlinTypeRef overload typeConstructorOf,
            // with no conversion to a simple type or bound.
            return  ($this.isDenotable($this.typeConstructorOf(baseType)) && !$this.isDefinitelyNotNull(baseType));

        }

        /**
         * Always returns null.
         */
        public static @Nullable List<TypeVisitor> noSupertypes(@NotNull TypeSystemContext $this,
                                                @NotNull TypeVisitor baseType, @NotNull TypeConstructorRef constructor) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(baseType, "receiver");
            Intrinsics.checkNotNullParameter(constructor, "constructor");
            // The parameters are checked even though they are ignored, so null arguments still
            // fail before the null result is returned.
            return null;
        }

        /**
         * Whether the type constructor of {@code baseType} is a captured one.
         */
        public static boolean isCapturedConstructorOf(@NotNull TypeSystemContext $this,
                                                      @NotNull TypeVisitor baseType) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(baseType, "receiver");
            return $this.isCapturedConstructor($this.typeConstructor(baseType));
        }

        /**
         * Whether {@code baseType} is a simple type for which {@code asFlexibleOrNull} returns a value.
         */
        public static boolean isNullableFlexibleOf(@NotNull TypeSystemContext $this, @NotNull KotlinTypeRef baseType) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(baseType, "receiver");
            TypeVisitor baseTerminal = $this.asSimpleType(baseType);
            // Short-circuits: asFlexibleOrNull is called only for a non-null simple type.
            return  (baseTerminal != null) && $this.asFlexibleOrNull(baseTerminal) != null;
        }

        /**
         * Whether the lower and the upper bound of {@code baseType} differ in {@code isNullableType}.
         */
        public static boolean isDifferentNullability(@NotNull TypeSystemContext $this, @NotNull KotlinTypeRef baseType) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(baseType, "receiver");
            // Example: a nullable upper bound and a non-nullable lower bound give true; two bounds
            // that agree give false.
            return $this.isNullableType(
                    $this.lowerBoundIfFlexible(baseType))
                    !=
                    $this.isNullableType(
                    $this.upperBoundIfFlexible(baseType));
        }

        /**
         * For a flexible type returns {@code createSimpleType} of it, otherwise {@code baseType} as a simple type.
         */
        public static @NotNull TypeVisitor asSimpleTypeOrBound(@NotNull TypeSystemContext $this,@NotNull KotlinTypeRef baseType) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(baseType, "receiver");
            FlexibleTypeRef type = $this.getFlexibleType(baseType);
            TypeVisitor result;
            // Same branching as asSimpleTypeBound, except that the flexible case is built with
            // createSimpleType.
            if (type == null) {
                result = $this.asSimpleType(baseType);
                Intrinsics.checkNotNull(result);
            } else {
                result = $this.createSimpleType(type);
            }
            return result;
        }

        /**
         * Returns the argument at {@code baseNextConstructor} of {@code baseType}, or null when the index is out of range.
         */
        public static @Nullable TypeArgumentRef getTypeArgumentOrNull(@NotNull TypeSystemContext $this,
                                                          @NotNull TypeVisitor baseType, int baseNextConstructor) {
            Intrinsics.checkNotNullParameter($this, "this");
            Intrinsics.checkNotNullParameter(baseType, "receiver");
            // Example with three arguments: index 3 or -1 gives null without calling
            // getTypeArgument, and index 2 is read normally; the count is fetched on every call.
            return (baseNextConstructor < 0 || baseNextConstructor >= $this.getArgumentCount(baseType)) ?  null : $this.getTypeArgument(baseType, baseNextConstructor);
        }

    }
}
