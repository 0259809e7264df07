/*
 * Abstract package fragment of Kotlin's reflection descriptors that keeps the StorageManager given
 * at construction for subclasses. It can tell whether a class name belongs to the package.
 * Subclasses add the declarations and supply a ClassDataFinder.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageFragmentDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

import org.jetbrains.annotations.NotNull;

public abstract class DeserializedPackageBase extends PackageFragmentDescriptorImpl {

    @NotNull
    public final StorageManager storageManager;
    
    public DeserializedPackageBase(@NotNull FqName fqName,
                                   @NotNull StorageManager storageManager,
                                   @NotNull ModuleDescriptor module) {
        // The parent takes the module first and the fqName second, the reverse of this
        // constructor's parameter order.
        super(module, fqName);
        this.storageManager = storageManager;
    }

    public abstract void addDeclarations(@NotNull DeserializationComponents collector);

    /**
     * Only a DeserializedMemberScope is consulted, through its set of class names; any other scope
     * type gives false.
     */
    public boolean containsName(@NotNull Name name) {
        MemberScope scope = getMemberScope();
        if (scope instanceof DeserializedMemberScope) {
            return ((DeserializedMemberScope) scope).getClassNames$deserialization().contains(name);
        }
        return false;
    }

    @NotNull
    public abstract ClassDataFinder createMemberScope();

}
