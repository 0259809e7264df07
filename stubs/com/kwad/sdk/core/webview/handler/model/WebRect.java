// Stand-in for the Kuaishou ad SDK's WebRect data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.webview.handler.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class WebRect extends ParseableModel {
    public int height;
    public int width;
    public double x;
    public double y;
}
