// Stand-in for the Kuaishou ad SDK's TachikomaActionInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class TachikomaActionInfo extends ParseableModel {
    public int actionType;
    public String extraData;
    public String payload;
    public int sceneType;
}
