/*
 * Gives type constructors equality and hashing keyed on the fully qualified name of their
 * classifier descriptor rather than on object identity. hashCode derives the hash from that name,
 * falling back to the identity hash for error or local classifiers, and caches it in cachedHash.
 * equals compares hashes and parameter counts first, then rejects unusable classifiers and leaves
 * the final check to the subclass's isSameClassifier. haveSameNameChain separately compares two
 * classifiers by walking their containing declarations in step.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils;

public abstract class AbstractFunctionType implements TypeConstructor {

	/**
	 * Zero means not yet computed, so a hash that really is 0 is recomputed on every call.
	 */
	public int cachedHash;

	public final boolean haveSameNameChain(@NotNull ClassifierDescriptor first, @NotNull ClassifierDescriptor second) {
		Intrinsics.checkNotNullParameter(first, "first");
		Intrinsics.checkNotNullParameter(second, "second");
		if (!Intrinsics.areEqual(first.getName(), second.getName())) {
			return false;
		}

		DeclarationDescriptor firstNext = first.getContainingDeclaration();
		DeclarationDescriptor secondNext = second.getContainingDeclaration();
		// Compares names one level up per pass until a module, a package fragment or a missing
		// parent ends the walk.
		while (true) {
			// If either chain runs out first, the classifiers count as matching, e.g. a nested
			// class whose parent chain stops early.
			if (firstNext == null || secondNext == null) {
				return true;
			}

			// A ModuleDescriptor or PackageFragmentDescriptor on either side ends the walk, and both
			// sides must be the same kind.
			if (firstNext instanceof ModuleDescriptor) {
				return secondNext instanceof ModuleDescriptor;
			} else if (secondNext instanceof ModuleDescriptor) {
				return false;
			}

			if (firstNext instanceof PackageFragmentDescriptor) {
				return secondNext instanceof PackageFragmentDescriptor && Intrinsics.areEqual(((PackageFragmentDescriptor) firstNext).getFqName(), ((PackageFragmentDescriptor) secondNext).getFqName());
			} else if (secondNext instanceof PackageFragmentDescriptor) {
				return false;
			}

			if (!Intrinsics.areEqual(firstNext.getName(), secondNext.getName())) {
				return false;
			}

			firstNext = firstNext.getContainingDeclaration();
			secondNext = secondNext.getContainingDeclaration();
		}
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		if (this == obj) {
			return true;
		} else if (!(obj instanceof TypeConstructor)) {
			return false;
		} else if (obj.hashCode() != this.hashCode()) {
			return false;
		}

		TypeConstructor function = (TypeConstructor) obj;
		if (function.getParameters().size() != this.getParameters().size()) {
			return false;
		}
		ClassifierDescriptor currentClassifier = this.getDeclarationDescriptor();
		ClassifierDescriptor otherClassifier = function.getDeclarationDescriptor();
		if (otherClassifier == null) {
			return false;
		} else if (isUsableClassifier(currentClassifier) && isUsableClassifier(otherClassifier)) {
			return isSameClassifier(otherClassifier);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		if (cachedHash != 0) {
			return cachedHash;
		}

		ClassifierDescriptor currentClassifier = this.getDeclarationDescriptor();
		int result;
		if (isUsableClassifier(currentClassifier)) {
			result = DescriptorUtils.getFqName(currentClassifier).hashCode();
		} else {
			// The identity hash keeps hashing consistent with equals, which never matches a
			// distinct object whose classifier is an error or local one.
			result = System.identityHashCode(this);
		}

		cachedHash = result;
		return result;
	}

	public final boolean isUsableClassifier(ClassifierDescriptor classifier) {
		return !ErrorUtils.isError(classifier) && !DescriptorUtils.isLocal(classifier);
	}

	@Override
	@NotNull
	public abstract ClassifierDescriptor getDeclarationDescriptor();

	public abstract boolean isSameClassifier(@NotNull ClassifierDescriptor classifier);
}
