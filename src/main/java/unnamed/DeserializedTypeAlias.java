/*
 * Describes a Kotlin type alias read from serialized ProtoBuf metadata, keeping the proto together
 * with its name resolver, type table and version requirements. Construction stores only this
 * context. initialize must then supply the declared type parameters and the underlying and
 * expanded types before the type getters return anything but null. substitute builds a fresh
 * instance over the same proto and tables and initializes it with the substituted types.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterUtilsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;
import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeserializedTypeAlias extends AbstractTypeAliasDescriptor implements CallableDescriptorBase {
    @NotNull
    public final StorageManager storageManager;
    @NotNull
    public final ProtoBuf.TypeAlias proto;
    @NotNull
    public final NameResolver nameResolver;
    @NotNull
    public final TypeTable typeTable;
    @NotNull
    public final VersionRequirementTable versionRequirementTable;
    /**
     * Passed along unchanged by substitute, so every substituted copy reports the same original
     * alias.
     */
    @Nullable
    public final OuterTypeAliasDescriptor outerTypeAlias;

    /**
     * These fields stay null until initialize runs.
     */
    public Collection<? extends Supertype> supertypes;
    public KotlinType underlyingType;
    public KotlinType expandedType;
    public List<? extends TypeParameterDescriptor> typeConstructorParameters;
    public KotlinType defaultTypeImpl;

    public DeserializedTypeAlias(@NotNull StorageManager storageManager,
                                 @NotNull SourceOwner containingDeclaration,
                                 @NotNull Annotations annotations, @NotNull InternalName name, @NotNull DescriptorVisibility visibility,
                                 @NotNull ProtoBuf.TypeAlias proto, @NotNull NameResolver nameResolver,
                                 @NotNull TypeTable typeTable, @NotNull VersionRequirementTable versionRequirementTable,
                                 @Nullable OuterTypeAliasDescriptor outerTypeAlias) {
        super(containingDeclaration, annotations, name, SourceFile.NO_SOURCE, visibility);
        this.storageManager = storageManager;
        this.proto = proto;
        this.nameResolver = nameResolver;
        this.typeTable = typeTable;
        this.versionRequirementTable = versionRequirementTable;
        this.outerTypeAlias = outerTypeAlias;
    }

    /**
     * Must run once after construction; substitute relies on it to fill the type fields of its
     * copy.
     */
    public final void initialize(@NotNull List<? extends TypeParameterDescriptor> declaredTypeParameters,
                                 @NotNull KotlinType underlyingType,
                                 @NotNull KotlinType expandedType) {
        e(declaredTypeParameters);
        this.underlyingType = underlyingType;
        this.expandedType = expandedType;
        // Computed after the underlying and expanded types are set, and passed this instance.
        this.typeConstructorParameters = TypeParameterUtilsKt.computeConstructorTypeParameters(this);
        // computeDefaultType runs after the constructor type parameters are stored.
        this.defaultTypeImpl = computeDefaultType();

        // Set last, once every other field in initialize is assigned.
        supertypes = c();
    }

    @NotNull
    @Override
    public TypeAliasDescriptor substitute(@NotNull TypeSubstitutor substitutor) {
        // An empty substitutor returns this instance without making a copy.
        if (substitutor.isEmpty()) return this;

        final DeserializedTypeAlias substitute = new DeserializedTypeAlias(
                getStorageManager(),
                getContainingDeclaration(),
                getAnnotations(),
                getName(),
                getVisibility(),
                getProto(),
                getNameResolver(),
                getTypeTable(),
                getVersionRequirementTable(),
                getOriginalTypeAlias()
        );

        // Declared type parameters are reused as they are; only the two types are substituted,
        // both invariantly.
        List<TypeParameterDescriptor> substitutionTypeParameter = getDeclaredTypeParameters();
        KotlinType under = SubstitutionUtils.getType(substitutor.safeSubstitute(getUnderlyingType(), Variance.INVARIANT));
        KotlinType expand = SubstitutionUtils.getType(substitutor.safeSubstitute(getExpandedType(), Variance.INVARIANT));

        // The copy is initialized here, so it is complete before it is returned.
        substitute.initialize(substitutionTypeParameter, under, expand);
        return substitute;
    }

    @NotNull
    @Override
    public KotlinType getUnderlyingType() {
        return underlyingType;
    }

    @Nullable
    @Override
    public ClassDescriptor getClassDescriptor() {
        ClassDescriptor classDescriptor = null;

        // Returns null when the expanded type is an error type or when its constructor declares
        // something other than a class.
        if (!ErrorUtils.isError(getExpandedType())) {
            Descriptor descriptor = getExpandedType().getConstructor().getDeclarationDescriptor();
            if (descriptor instanceof ClassDescriptor) {
                classDescriptor = (ClassDescriptor) descriptor;
            }
        }

        return classDescriptor;
    }

    @Nullable
    @Override
    public OuterTypeAliasDescriptor getOriginalTypeAlias() {
        return outerTypeAlias;
    }

    @NotNull
    @Override
    public List<TypeParameterDescriptor> d() {
        // Unchecked cast of the list built in initialize; it is null before initialize runs.
        return (List<TypeParameterDescriptor>) typeConstructorParameters;
    }

    @NotNull
    @Override
    public ProtoBuf.TypeAlias getProto() {
        return proto;
    }

    @NotNull
    @Override
    public KotlinType getDefaultType() {
        return defaultTypeImpl;
    }

    @NotNull
    public VersionRequirementTable getVersionRequirementTable() {
        return versionRequirementTable;
    }

    @NotNull
    @Override
    public TypeTable getTypeTable() {
        return typeTable;
    }

    @NotNull
    @Override
    public NameResolver getNameResolver() {
        return nameResolver;
    }

    @NotNull
    @Override
    public KotlinType getExpandedType() {
        return expandedType;
    }

    @NotNull
    @Override
    public StorageManager getStorageManager() {
        return storageManager;
    }
}
