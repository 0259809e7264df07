package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

/**
 * This adds no members and only marks a type as a GeneratedMessageLite.ExtendableMessageOrBuilder.
 */
public interface MessageLiteMarker extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
