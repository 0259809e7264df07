// Stand-in for the Kuaishou ad SDK's FullscreenInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.fullscreen.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class FullscreenInfo extends ParseableModel {
    public int count;
    public long time;
}
