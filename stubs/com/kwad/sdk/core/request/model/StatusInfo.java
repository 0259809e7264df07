// Stand-in for the Kuaishou ad SDK's StatusInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.model.ParseableModel;

import java.util.List;

public class StatusInfo extends ParseableModel {
    public StatusInfo.NativeAdRequestInfo nativeAdRequestInfo;
    public StatusInfo.SplashAdInfo splashAdInfo;
    public int statusCode;
    public List<StatusEntry> statusEntries;
    public int statusType;

    public static class NativeAdRequestInfo extends ParseableModel {
        public StatusInfo.NativeAdStyleControl nativeAdStyleControl;
    }

    public static class NativeAdStyleControl extends ParseableModel {
        public boolean enableShake;
    }

    public static class SplashAdInfo extends ParseableModel {
        public int dailyShowCount;
        public StatusInfo.SplashStyleControl splashStyleControl;
    }

    public static class SplashStyleControl extends ParseableModel {
        public boolean disableRotate;
        public boolean disableShake;
        public boolean disableSlide;
    }
}
