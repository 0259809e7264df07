package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AnnotatedElement {
   /**
    * Implementers must not return null, per the annotation.
    */
   @NotNull
   Annotations getAnnotations();
}
