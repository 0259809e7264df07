// Stand-in for the Kuaishou ad SDK's name setting: a key; the model of its value is nested in it.
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.model.ParseableModel;

public class NameConfigItem {
    public final String key;

    public NameConfigItem(String key) {
        this.key = key;
    }

    public static class ItemIntConfig extends ParseableModel {
        public int maxValue;
        public int minValue;
    }
}
