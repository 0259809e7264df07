// Stand-in for the Kuaishou ad SDK's TachikomaBridgeParams data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class TachikomaBridgeParams extends ParseableModel {
    public boolean flag;
    public int value;
}
