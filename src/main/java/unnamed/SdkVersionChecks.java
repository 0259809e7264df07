/*
 * Checks a KotlinVersion against 1.4: isVersionOne accepts only 1.4 and later 1.x, and
 * isAtLeastVersionFour also accepts any major above 1, so 1.3 fails and 2.0 passes.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.KotlinVersion;

public final class SdkVersionChecks {

    public static final boolean isVersionOne(@NotNull KotlinVersion version) {
        if (version.getMajor() == 1) {
            return version.getMinor() >= 4;
        }
        return false;
    }

    public static final boolean isAtLeastVersionFour(@NotNull KotlinVersion version) {
        return version.getMajor() > 1 || isVersionOne(version);
    }

}
