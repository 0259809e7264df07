// Stand-in for the Kuaishou ad SDK's text setting: a key and its default value.
package com.kwad.sdk.core.config.item;

public final class StringConfigItem {
    public final String key;
    public final String defaultValue;

    public StringConfigItem(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
