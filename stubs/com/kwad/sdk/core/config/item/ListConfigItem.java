// Stand-in for the Kuaishou ad SDK's string list setting: a key and its default value.
package com.kwad.sdk.core.config.item;

import java.util.List;

public final class ListConfigItem {
    public final String key;
    public final List<String> defaultValue;

    public ListConfigItem(String key, List<String> defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
