/*
 * Holds one process-wide RootTelemetryConfiguration behind a lazily created singleton. getInstance
 * creates the instance on its first call under the class lock. setConfig, locked on the instance,
 * resets to DEFAULT_CONFIG when given null and otherwise accepts a config only if none is held or
 * its version is strictly greater, so older or equal versions are ignored.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.util.VisibleForTesting;

@KeepForSdk
public final class RootTelemetryManager {

    @Nullable
    public static RootTelemetryManager instance;

    public static final RootTelemetryConfiguration DEFAULT_CONFIG = new RootTelemetryConfiguration(0, false, false, 0, 0);

    @Nullable
    public RootTelemetryConfiguration config;

    @RecentlyNonNull
    @KeepForSdk
    public static synchronized RootTelemetryManager getInstance() {

        if (instance == null) {
            instance = new RootTelemetryManager();
        }

        return instance;
    }

    @KeepForSdk
    @RecentlyNullable
    public RootTelemetryConfiguration getConfig() {
        return config;
    }

    @VisibleForTesting
    public final synchronized void setConfig(@Nullable RootTelemetryConfiguration config) {

        if (config == null) {
            this.config = DEFAULT_CONFIG;
        } else {
            RootTelemetryConfiguration oldConfig = this.config;
            // Example: while holding version 3, an incoming version 3 is dropped and version 4
            // replaces it.
            if (oldConfig == null || oldConfig.getVersion() < config.getVersion()) {
                this.config = config;
            }
        }

    }
}
