package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope;

import org.jetbrains.annotations.NotNull;

/**
 * A package fragment that keeps the storage manager given at construction.
 */
public abstract class DeserializedPackageBase extends PackageFragment {

    @NotNull
    public final StorageManager storageManager;
    
    public DeserializedPackageBase(@NotNull FqName fqName,
                                   @NotNull StorageManager storageManager,
                                   @NotNull CoroutineContextHolder module) {
        // The parent takes the module first and the name second, the reverse of this constructor.
        super(module, fqName);
        this.storageManager = storageManager;
    }

    public abstract void addDeclarations(@NotNull DeclarationCollector collector);

    /**
     * True only when the member scope is a DeserializedMemberScope whose YKY() result contains
     * name. Any other scope gives false.
     */
    public boolean containsName(@NotNull InternalName name) {
        MemberScope scope = getMemberScope();
        if (scope instanceof DeserializedMemberScope) {
            return ((DeserializedMemberScope) scope).YKY().contains(name);
        }
        return false;
    }

    @NotNull
    public abstract PackageData createMemberScope();

}
