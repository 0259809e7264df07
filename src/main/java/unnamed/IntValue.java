/*
 * Wraps an int as a Kotlin constant, boxing it in the constructor; getType reports the type as the
 * Int built-in of whichever module is passed in.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class IntValue extends ConstantValue<Integer> {
    public IntValue(int value) {
        super(Integer.valueOf(value));
    }

    @Override
    @NotNull
    public KotlinType getType(@NotNull ModuleDescriptor module) {
        KotlinType intType = module.getBuiltIns().getIntType();
        return intType;
    }
}
