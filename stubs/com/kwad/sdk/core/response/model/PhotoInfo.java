// Stand-in for the Kuaishou ad SDK's PhotoInfo data model: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

/**
 * Holds public base and video info fields in nested holders with no methods, so references stay
 * null and numbers 0 until assigned.
 */
public class PhotoInfo extends ParseableModel {
    public PhotoInfo.BaseInfo baseInfo;
    public String mOriginJString;
    public PhotoInfo.VideoInfo videoInfo;

    public static class BaseInfo extends ParseableModel {
        public long commentCount;
        public int contentSourceType;
        public long createTime;
        public long likeCount;
        public int photoDescribeSize;
        public long photoId;
        public int photoTitleSize;
        public long playTimes;
        public String recoExt;
        public String sdkExtraData;
        public String shareUrl;
        public String title;
        public boolean toolbarDisable;
        public String videoDesc;
        public long videoUrlCacheTime;
        public long viewCount;
        public int waterMarkPosition;
        public long waterMarkShowDuration;
    }

    public static class VideoInfo extends ParseableModel {
        public long duration;
        public String firstFrame;
        public int height;
        public double heightRatio;
        public double leftRatio;
        public String manifest;
        public int size;
        public double topRatio;
        public String videoUrl;
        public int width;
        public double widthRatio;
    }
}
