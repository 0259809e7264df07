/*
 * Declares one accessor that returns an element's non-null annotations.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

public interface AnnotatedElement {
   @NotNull
   Annotations getAnnotations();
}
