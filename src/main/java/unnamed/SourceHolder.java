/*
 * Redeclares getSource from the Kotlin declaration descriptor with a NotNull annotation on its
 * SourceElement result.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorWithSource;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

public interface SourceHolder extends DeclarationDescriptorWithSource {
    @NotNull
    SourceElement getSource();
}
