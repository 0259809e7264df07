// Stand-in for the Kuaishou ad SDK's LocalSplashInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.splashscreen.local;

import com.kwad.sdk.core.response.model.ParseableModel;

public class LocalSplashInfo extends ParseableModel {
    public int count;
    public long timestamp;
}
