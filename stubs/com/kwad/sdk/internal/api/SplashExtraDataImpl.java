// Stand-in for the Kuaishou ad SDK's SplashExtraDataImpl data model: the fields its JSON parsers read and write.
package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.response.model.ParseableModel;

public class SplashExtraDataImpl extends ParseableModel {
    public boolean disableRotate;
    public boolean disableShake;
    public boolean disableSlide;
}
