/*
 * Marker interface extending the extendable protobuf message-or-builder contract with nothing.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface MessageLiteTag extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
