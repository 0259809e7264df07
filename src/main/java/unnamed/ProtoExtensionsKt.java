/*
 * Java form of Kotlin extension functions that read protobuf-lite extension values. They return
 * null instead of a value when the extension is absent or the index is out of range.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProtoExtensionsKt {

  /**
   * 获取 [ExtendableMessage] 的拓展值，获取失败返回 null；
   */
  @Nullable
  public static final <M extends GeneratedMessageLite.ExtendableMessage<M>, T> T getExtensionOrNull(
    @NotNull
    GeneratedMessageLite.ExtendableMessage<M> extendableMessage,
    @NotNull
    final GeneratedMessageLite.GeneratedExtension<M, T> extension) {
    // Throws if either argument is null. The receiver is reported under the name Kotlin uses for
    // extension receivers.
    Intrinsics.checkNotNullParameter(extendableMessage, "<this>");
    Intrinsics.checkNotNullParameter(extension, "extension");
    // getExtension alone returns the default for an unset singular extension, so presence is
    // checked first to tell "absent" apart from a default value.
    if (extendableMessage.hasExtension(extension)) {
      return extendableMessage.getExtension(extension);
    } else {
      return null;
    }
  }

  /**
   * 获取 [ExtendableMessage] 的某一位置的拓展值，获取失败返回 null；
   */
  @Nullable
  public static final <M extends GeneratedMessageLite.ExtendableMessage<M>, T> T getExtensionOrNullAt(
    @NotNull
    GeneratedMessageLite.ExtendableMessage<M> extendableMessage,
    @NotNull
    final GeneratedMessageLite.GeneratedExtension<M, List<T>> extension, final int index) {
    Intrinsics.checkNotNullParameter(extendableMessage, "<this>");
    Intrinsics.checkNotNullParameter(extension, "extension");
    // The index is checked against the element count. For example, with 3 elements, index 2
    // returns the third value and index 3 returns null.
    if (index < extendableMessage.getExtensionCount(extension)) {
      return extendableMessage.getExtension(extension, index);
    } else {
      return null;
    }
  }
}
