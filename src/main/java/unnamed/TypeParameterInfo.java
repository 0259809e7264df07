/*
 * Describes an annotated type parameter: its type, whether it is reified, its variance, and a form
 * rewritten through a TypeSubstitutor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;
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
