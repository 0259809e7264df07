// Stand-in for the Kuaishou ad SDK's NativeAdExtraDataImpl data model: the fields its JSON parsers read and write.
package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.response.model.ParseableModel;

public class NativeAdExtraDataImpl extends ParseableModel {
    public boolean enableShake;
    public int showLiveStatus;
    public int showLiveStyle;
}
