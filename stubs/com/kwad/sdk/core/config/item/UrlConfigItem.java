// Stand-in for the Kuaishou ad SDK's URL setting: a key and its default value.
package com.kwad.sdk.core.config.item;

public final class UrlConfigItem {
    public final String key;
    public final String defaultValue;

    public UrlConfigItem(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
