package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractFunctionType implements FunctionDescriptor {

	public int cachedHash;

	/**
	 * Compares names, then walks both containing-declaration chains in step. It returns true as
	 * soon as either chain ends, so chains of different length can still match.
	 */
	public final boolean haveSameNameChain(@NotNull Descriptor first, @NotNull Descriptor second) {
		Intrinsics.checkNotNullParameter(first, "first");
		Intrinsics.checkNotNullParameter(second, "second");
		if (!Intrinsics.areEqual(first.getName(), second.getName())) {
			return false;
		}

		SourceOwner firstNext = first.getContainingDeclaration();
		SourceOwner secondNext = second.getContainingDeclaration();
		while (true) {
			if (firstNext == null || secondNext == null) {
				return true;
			}

			// A CoroutineContextHolder or TypeSegmentClass on either side ends the walk, and both
			// sides must be the same kind.
			if (firstNext instanceof CoroutineContextHolder) {
				return secondNext instanceof CoroutineContextHolder;
			} else if (secondNext instanceof CoroutineContextHolder) {
				return false;
			}

			if (firstNext instanceof TypeSegmentClass) {
				return secondNext instanceof TypeSegmentClass && Intrinsics.areEqual(((TypeSegmentClass) firstNext).getTypeName(), ((TypeSegmentClass) secondNext).getTypeName());
			} else if (secondNext instanceof TypeSegmentClass) {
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
		} else if (!(obj instanceof FunctionDescriptor)) {
			return false;
		} else if (obj.hashCode() != this.hashCode()) {
			return false;
		}

		FunctionDescriptor function = (FunctionDescriptor) obj;
		if (function.getParameters().size() != this.getParameters().size()) {
			return false;
		}
		Descriptor currentClassifier = this.getClassifier();
		Descriptor otherClassifier = function.getClassifier();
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
		// Zero means not yet computed, so a real hash of 0 is recomputed on every call.
		if (cachedHash != 0) {
			return cachedHash;
		}

		Descriptor currentClassifier = this.getClassifier();
		int result;
		if (isUsableClassifier(currentClassifier)) {
			result = ClassifierUtils.getClassifierFqName(currentClassifier).hashCode();
		} else {
			// Identity hash for error or local classifiers, in line with equals treating such
			// instances as unequal to any other.
			result = System.identityHashCode(this);
		}

		cachedHash = result;
		return result;
	}

	public final boolean isUsableClassifier(Descriptor classifier) {
		return !ErrorTypes.isError(classifier) && !ClassifierUtils.isLocal(classifier);
	}

	@Override
	@NotNull
	public abstract Descriptor getClassifier();

	public abstract boolean isSameClassifier(@NotNull Descriptor classifier);
}
