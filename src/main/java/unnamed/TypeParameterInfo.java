package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;

public interface TypeParameterInfo extends Annotated {

    @NotNull
    KotlinType getType();

    boolean isReified();

    @NotNull
    Variance getVariance();

    @NotNull
    TypeParameterInfo substitute(@NotNull TypeSubstitutor substitutor);
}
