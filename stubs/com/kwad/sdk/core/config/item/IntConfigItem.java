// Stand-in for the Kuaishou ad SDK's int setting: a key and its default value.
package com.kwad.sdk.core.config.item;

public final class IntConfigItem {
    public final String key;
    public final int defaultValue;

    public IntConfigItem(String key, int defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
