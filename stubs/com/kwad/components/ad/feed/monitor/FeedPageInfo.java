// Stand-in for the Kuaishou ad SDK's FeedPageInfo data model: the fields its JSON parsers read and write.
package com.kwad.components.ad.feed.monitor;

import com.kwad.sdk.core.response.model.ParseableModel;

import java.util.List;

public class FeedPageInfo extends ParseableModel {
    public String abParams;
    public int adNum;
    public int callbackType;
    public long convertDuration;
    public int expectedRenderType;
    public String extMsg;
    public long loadDataDuration;
    public int loadStatus;
    public long loadType;
    public List<FeedPageInfo.MaterialInfo> materialInfoList;
    public int materialType;
    public String materialUrl;
    public long renderDuration;
    public int renderType;
    public long resourceLoadDuration;
    public int status;
    public int type;

    public static class MaterialInfo extends ParseableModel {
        public long creativeId;
        public int materialType;
        public String materialUrl;
    }
}
