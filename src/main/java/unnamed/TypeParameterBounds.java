package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface TypeParameterBounds extends TypeClassifier {

    /**
     * Must not return null. Return an empty collection when there are no bounds.
     */
    @NotNull
    Collection<TypeReference> getUpperBounds();

}
