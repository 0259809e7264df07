/*
 * Treats a class descriptor as final only when its modality is FINAL and it is not an enum class,
 * so a FINAL enum yields false.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

import org.jetbrains.annotations.NotNull;

public final class ModalityUtils {
   public static final boolean isFinalClass(@NotNull ClassDescriptor $this$isFinal) {
      return $this$isFinal.getModality() == Modality.FINAL && $this$isFinal.getKind() != ClassKind.ENUM_CLASS;
   }
}
