// Stand-in for the Kuaishou ad SDK's map setting: a key, its value empty by default.
package com.kwad.sdk.core.config.item;

public final class MapConfigItem {
    public final String key;

    public MapConfigItem(String key) {
        this.key = key;
    }
}
