// Stand-in for the Kuaishou ad SDK's long setting: a key and its default value.
package com.kwad.sdk.core.config.item;

public final class LongConfigItem {
    public final String key;
    public final long defaultValue;

    public LongConfigItem(String key, long defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public LongConfigItem(String key) {
        this(key, 0L);
    }
}
