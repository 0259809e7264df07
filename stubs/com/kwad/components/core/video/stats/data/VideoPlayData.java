// Stand-in for the Kuaishou ad SDK's VideoPlayData data model: the fields its JSON parsers read and write.
package com.kwad.components.core.video.stats.data;

import com.kwad.sdk.core.response.model.ParseableModel;

public class VideoPlayData extends ParseableModel {
    public long creativeId;
    public long llsid;
    public String pageUrl;
    public long playEndTime;
    public long playPauseTime;
    public long playStartTime;
    public long sequenceId;
    public long videoDuration;
    public int videoType;
    public String videoUrl;
}
