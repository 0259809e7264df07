// Stand-in for the Kuaishou ad SDK's TachikomaTemplate data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class TachikomaTemplate extends ParseableModel {
    public String templateId;
}
