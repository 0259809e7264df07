package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

/**
 * This adds no members and only marks a type as a GeneratedMessageLite.Skx.
 */
public interface MessageLiteMarker extends GeneratedMessageLite.Skx {
}
