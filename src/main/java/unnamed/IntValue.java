package unnamed;

import org.jetbrains.annotations.NotNull;

public final class IntValue extends ConstantValue<Integer> {
    public IntValue(int value) {
        super(Integer.valueOf(value));
    }

    @Override
    @NotNull
    public KotlinType getType(@NotNull KotlinModule module) {
        // Whatever the value, the reported type is the module's built-in Int.
        KotlinType intType = module.getBuiltIns().getIntType();
        return intType;
    }
}
