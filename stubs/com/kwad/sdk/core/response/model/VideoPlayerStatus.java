// Stand-in for the Kuaishou ad SDK's VideoPlayerStatus data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

public class VideoPlayerStatus extends ParseableModel {
    public int mVideoPlayerBehavior;
    public int mVideoPlayerType;
}
