/*
 * Base for Kotlin types that forward member scope, arguments, constructor, nullability and
 * annotations to a delegate supplied by the subclass. Refining refines the delegate and rewraps it
 * through replaceDelegate, so the subclass keeps its own wrapper around the result.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public abstract class DelegatingKotlinType extends KotlinType {
    @NotNull
    public abstract KotlinType getDelegate();

    /**
     * Must return a wrapper of the same kind around the new delegate, since refine relies on it.
     */
    @NotNull
    public abstract DelegatingKotlinType replaceDelegate(@NotNull KotlinType kotlinType);

    @Override
    @NotNull
    public MemberScope getMemberScope() {
        return getDelegate().getMemberScope();
    }

    @Override
    @NotNull
    public List<TypeParameterInfo> getArguments() {
        return getDelegate().getArguments();
    }

    @Override
    @NotNull
    public FunctionDescriptor getConstructor() {
        return getDelegate().getConstructor();
    }

    @Override
    public boolean isMarkedNullable() {
        return getDelegate().isMarkedNullable();
    }

    // Supertype variant of refine; forwards to the covariant override below
    @Override
    public BaseKotlinType refineBase(KotlinTypeRefiner kotlinTypeRefiner) {
        return refine(kotlinTypeRefiner);
    }

    @Override
    @NotNull
    public KotlinType refine(@NotNull KotlinTypeRefiner kotlinTypeRefiner) {
        Intrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        KotlinType delegate = getDelegate();
        // The refiner's result is cast back to KotlinType so it can be rewrapped.
        KotlinType refineType = (KotlinType) kotlinTypeRefiner.refineType(delegate);
        return replaceDelegate(refineType);
    }

    @Override
    @NotNull
    public Annotations getAnnotations() {
        return getDelegate().getAnnotations();
    }
}
