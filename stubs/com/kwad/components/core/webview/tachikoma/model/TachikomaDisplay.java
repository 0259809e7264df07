// Stand-in for the Kuaishou ad SDK's TachikomaDisplay data model: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class TachikomaDisplay extends ParseableModel {
    public long delayTime;
    public boolean enable;
    public int showTime;
    public boolean visible;
}
