// Stand-in for the Kuaishou ad SDK's object setting: a key and its default value.
package com.kwad.sdk.core.config.item;

public final class ObjectConfigItem {
    public final String key;
    public final Object defaultValue;

    public ObjectConfigItem(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    // The flag of this form is kept by the SDK's settings store, which the stand-in has not.
    public ObjectConfigItem(String key, String defaultValue, boolean flag) {
        this(key, defaultValue);
    }
}
