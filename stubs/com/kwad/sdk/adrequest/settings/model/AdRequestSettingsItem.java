// Stand-in for the Kuaishou ad SDK's AdRequestSettingsItem data model: the fields its JSON parsers read and write.
package com.kwad.sdk.adrequest.settings.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class AdRequestSettingsItem extends ParseableModel {
}
