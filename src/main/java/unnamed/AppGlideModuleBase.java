package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class AppGlideModuleBase extends GlideModule2 implements GlideModuleRegistrar {

    /**
     * Always enabled; applyOptions leaves the builder unchanged.
     */
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void applyOptions(@NonNull Context context,
                             @NonNull com.bumptech.glide.zC2W builder) {
        // nop
    }

}
