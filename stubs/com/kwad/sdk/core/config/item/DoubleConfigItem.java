// Stand-in for the Kuaishou ad SDK's double setting: a key and its default value.
package com.kwad.sdk.core.config.item;

public final class DoubleConfigItem {
    public final String key;
    public final double defaultValue;

    public DoubleConfigItem(String key, double defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
