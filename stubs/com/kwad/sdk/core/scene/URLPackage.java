// Stand-in for the Kuaishou ad SDK's URLPackage data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.scene;

import com.kwad.sdk.core.response.model.ParseableModel;

public class URLPackage extends ParseableModel {
    public String identity;
    public int page;
}
