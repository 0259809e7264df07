// Stand-in for the Kuaishou ad SDK's VideoPlayResult data model: the fields its JSON parsers read and write.
package com.kwad.components.core.video.play.model;

import com.kwad.sdk.core.response.model.ParseableModel;

public class VideoPlayResult extends ParseableModel {
    public int code;
    public long creativeId;
    public long extraId;
    public String extraInfo;
    public long llsid;
    public String msg;
    public String videoUrl;
}
