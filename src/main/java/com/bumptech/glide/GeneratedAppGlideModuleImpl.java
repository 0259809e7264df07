// Written by hand in place of what Glide's annotation processor generates for the app's @GlideModule (the processor
// does not run in this build): Glide finds this class by name and hands its set-up to GifGlideModule.
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quaronia.finevideo.ui.widget.glide.GifGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Every override forwards to the single GifGlideModule created with this object, so all of Glide's
 * set-up calls reach the same instance.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GifGlideModule appGlideModule = new GifGlideModule();

    /**
     * Glide builds this class reflectively through a constructor taking a Context, so that
     * signature must stay; the argument itself is not used.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // Empty, so no module class is excluded from set-up.
        return Collections.emptySet();
    }
}
