// Stand-in for the Kuaishou ad SDK's AdStyleInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.core.page.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class AdStyleInfo extends ParseableModel {
    public int adStyle;
    public int subStyle;
}
