/*
 * Holds a list of ProtoBuf.VersionRequirement entries, built through Companion.fromTable from a
 * VersionRequirementTable. Tables without requirements all map to one shared empty instance
 * created in the static initializer.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

import org.jetbrains.annotations.NotNull;

public final class VersionRequirements {

    @NotNull
    public static final Companion Companion = new Companion();

    @NotNull
    public static final VersionRequirements empty;

    @NotNull
    public final List<ProtoBuf.VersionRequirement> requirements;


    public static final class Companion {

        @NotNull
        public final VersionRequirements getEmpty() {
            return VersionRequirements.empty;
        }

        public Companion() {
        }


        @NotNull
        public final VersionRequirements fromTable(@NotNull ProtoBuf.VersionRequirementTable table) {
            // A zero count returns the shared empty instance without allocating; otherwise the
            // table's requirement list is wrapped as returned.
            return table.getRequirementCount() == 0 ? this.getEmpty() : new VersionRequirements(table.getRequirementList());
        }

    }


    static {
        empty = new VersionRequirements(CollectionsKt.emptyList());
    }

    public VersionRequirements(List<ProtoBuf.VersionRequirement> list) {
        this.requirements = list;
    }

}
