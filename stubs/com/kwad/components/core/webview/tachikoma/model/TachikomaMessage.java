// Stand-in for the Kuaishou ad SDK's TachikomaMessage data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class TachikomaMessage extends ParseableModel {
    public String message;
}
