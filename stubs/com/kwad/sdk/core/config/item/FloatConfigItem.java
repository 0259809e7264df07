// Stand-in for the Kuaishou ad SDK's float setting: a key and its default value.
package com.kwad.sdk.core.config.item;

public final class FloatConfigItem {
    public final String key;
    public final float defaultValue;

    public FloatConfigItem(String key, float defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
