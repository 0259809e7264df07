/*
 * Holds a protobuf message either as serialized bytes or as a parsed message. The bytes are parsed
 * on first read with the stored extension registry, and getValue uses the same double-checked path
 * on the volatile value. setValue drops the bytes and returns the previous value. valueSet is true
 * only after setValue, so a lazily parsed holder still reports its size from the bytes.
 */
package unnamed;

import java.io.IOException;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

public class LazyFieldHolder {
    public ExtensionRegistryLite extensionRegistry;
    public volatile boolean valueSet;
    public volatile MessageLite value;
    public ByteString delayedBytes;

    public void ensureInitialized(MessageLite defaultInstance) {
        if (value != null) {
            return;
        }
        synchronized (this) {
            if (value != null) {
                return;
            }
            try {
                // With no bytes the default instance becomes the value. If parsing throws
                // IOException, the value stays null, getValue returns null, and the next call
                // tries parsing again.
                if (delayedBytes != null) {
                    value = (MessageLite) defaultInstance.getParserForType().parseFrom(delayedBytes, extensionRegistry);
                } else {
                    value = defaultInstance;
                }
            } catch (IOException e) {
                // do nothing
            }
        }
    }

    public MessageLite setValue(MessageLite value) {
        MessageLite originalValue = this.value;
        this.value = value;
        this.delayedBytes = null;
        this.valueSet = true;
        return originalValue;
    }

    public MessageLite getValue(MessageLite defaultInstance) {
        ensureInitialized(defaultInstance);
        return value;
    }

    public int getSerializedSize() {
        if (valueSet) {
            return value.getSerializedSize();
        }
        return delayedBytes.size();
    }
}
