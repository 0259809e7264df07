package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Describes a property. The getter, setter, g7NV3 and z0hR results may each be null.
 */
public interface PropertyDescriptor extends CallableMemberDescriptor, VariableDescriptor {
    @NotNull
    PropertyDescriptor getOriginal();

    /**
     * The inherited return type is narrowed to property descriptors.
     */
    @Override
    @NotNull
    Collection<? extends PropertyDescriptor> Skx();

    @Nullable
    PropertyFieldDescriptor g7NV3();

    @Nullable
    PropertyGetterDescriptor getGetter();

    @Nullable
    PropertySetterDescriptor getSetter();

    @NotNull
    List<kotlin.reflect.jvm.internal.impl.descriptors.Skx> rXr();

    /**
     * Returns this property with the given type substitution applied.
     */
    PropertyDescriptor substitute(@NotNull TypeSubstitutor typeSubstitutor);

    @Nullable
    PropertyFieldDescriptor z0hR();
}
