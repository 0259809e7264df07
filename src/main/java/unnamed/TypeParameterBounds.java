/*
 * Exposes a Java type parameter as a classifier that has upper-bound types.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifier;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface TypeParameterBounds extends JavaClassifier {

    /**
     * Annotated non-null, so callers get a collection rather than null.
     */
    @NotNull
    Collection<JavaClassifierType> getUpperBounds();

}
