// Stand-in for the Kuaishou ad SDK's TachikomaErrorResult data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class TachikomaErrorResult extends ParseableModel {
    public int errorCode;
    public String errorReason;
    public String pageId;
    public int resultCode;
}
