// Stand-in for the Kuaishou ad SDK's boolean setting: a key and its default value.
package com.kwad.sdk.core.config.item;

public final class BooleanConfigItem {
    public final String key;
    public final boolean defaultValue;

    public BooleanConfigItem(String key, boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
