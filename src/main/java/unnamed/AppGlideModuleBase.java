/*
 * Glide application module base that reports itself as enabled and leaves the GlideBuilder's
 * options unchanged.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.module.AppGlideModule;

public abstract class AppGlideModuleBase extends AppGlideModule {

    public boolean isEnabled() {
        return true;
    }

    @Override
    public void applyOptions(@NonNull Context context,
                             @NonNull com.bumptech.glide.GlideBuilder builder) {
        // nop
    }

}
