package unnamed;

import kotlin.collections.CollectionsKt___CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class PathUtilsKt {
    @NotNull
    public static final String joinSegments(@NotNull Path2 path2) {
        ParameterChecks.checkNotNullParameter(path2, "<this>");
        // Joins the segments with "/", e.g. ["a", "b"] becomes "a/b"; an empty segment list gives
        // an empty string.
        return CollectionsKt___CollectionsKt.joinToString$default(path2.getSegments(), "/", null, null, 0, null, null, 62, null);
    }
}
