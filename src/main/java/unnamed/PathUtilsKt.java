/*
 * Joins a Path2's segments with "/" and no prefix, suffix or truncation, so segments a and b give
 * a/b.
 */
package unnamed;


import org.jetbrains.annotations.NotNull;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PathUtilsKt {
    @NotNull
    public static final String joinSegments(@NotNull Path2 path2) {
        Intrinsics.checkNotNullParameter(path2, "<this>");
        return CollectionsKt.joinToString(path2.getSegments(), "/", "", "", -1, "...", null);
    }
}
