// Stand-in for the Kuaishou ad SDK's obfuscated data model a: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.jshandler.as;

import com.kwad.sdk.core.response.model.ParseableModel;

public class a extends ParseableModel {
    public double Yt;
    public int status;
}
