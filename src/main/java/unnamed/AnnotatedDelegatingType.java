/*
 * Wraps a Kotlin type and reports its own annotations in place of the delegate's, while everything
 * else is forwarded through the delegating base. replaceDelegate keeps these annotations, so
 * refining the wrapped type does not lose them.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class AnnotatedDelegatingType extends DelegatingKotlinTypeBase {
    @NotNull
    public final Annotations annotations;

    public AnnotatedDelegatingType(@NotNull KotlinType kotlinType, @NotNull Annotations annotations) {
        super(kotlinType);
        Intrinsics.checkNotNullParameter(kotlinType, "delegate");
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        this.annotations = annotations;
    }

    @Override
    @NotNull
    public Annotations getAnnotations() {
        return this.annotations;
    }

    @Override
    @NotNull
    public AnnotatedDelegatingType replaceDelegate(@NotNull KotlinType kotlinType) {
        Intrinsics.checkNotNullParameter(kotlinType, "delegate");
        return new AnnotatedDelegatingType(kotlinType, getAnnotations());
    }
}
