// Stand-in for the Kuaishou ad SDK's AdRequestSettings data model: the fields its JSON parsers read and write.
package com.kwad.sdk.adrequest.settings.model;

import com.kwad.sdk.core.response.model.ParseableModel;

import java.util.List;

public class AdRequestSettings extends ParseableModel {
    public int count;
    public List<AdRequestSettingsItem> settingsItems;
}
