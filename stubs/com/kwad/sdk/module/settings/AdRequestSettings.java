// Stand-in for the Kuaishou ad SDK's AdRequestSettings, reduced to the data models nested in it that its JSON parsers fill.
package com.kwad.sdk.module.settings;

import com.kwad.sdk.core.response.model.ParseableModel;

public class AdRequestSettings {
    public static class AdRequestSettingsItem extends ParseableModel {
        public String key;
        public int value;
    }
}
