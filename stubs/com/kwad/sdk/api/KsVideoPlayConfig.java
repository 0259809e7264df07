// Stand-in for the Kuaishou ad SDK's video play settings of a shown ad.
package com.kwad.sdk.api;

public final class KsVideoPlayConfig {
    private boolean showLandscape;
    private boolean videoSoundEnable = true;

    public void setVideoSoundEnable(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }

    public static final class Builder {
        private boolean showLandscape;

        public Builder showLandscape(boolean showLandscape) {
            this.showLandscape = showLandscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            KsVideoPlayConfig config = new KsVideoPlayConfig();
            // Stored but never read here, unlike the SDK, where true plays the ad in landscape.
            config.showLandscape = showLandscape;
            return config;
        }
    }
}
