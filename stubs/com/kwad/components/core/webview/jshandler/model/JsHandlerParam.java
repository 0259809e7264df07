// Stand-in for the Kuaishou ad SDK's JsHandlerParam data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class JsHandlerParam extends ParseableModel {
    public int errorCode;
    public int extraCode;
    public boolean extraFlag;
    public long extraValue;
}
