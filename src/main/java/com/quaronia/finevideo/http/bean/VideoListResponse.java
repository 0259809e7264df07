/*
 * Describes one page of grouped results: a list of VideosBean groups, a has-next flag, a total and
 * the page number, all set independently. Each group carries classify fields, topic styling
 * strings, a name, a describe text, a count and its own list of VideoItem templates.
 * RecommendVideoResponse and VideoCategoryResponse extend this class without adding fields, so
 * changes here reach both.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class VideoListResponse implements Serializable {
    private List<VideosBean> videos;
    /**
     * The field is isHasNext while the accessors are isHasNext() and setHasNext(), so bean-style
     * tools see a property named hasNext. It is false until set.
     */
    private boolean isHasNext;
    /**
     * total and pageNum are plain ints that read 0 until set, and nothing here derives either one
     * from the size of videos.
     */
    private int total;
    private int pageNum;

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public boolean isHasNext() {
        return isHasNext;
    }

    public void setHasNext(boolean isHasNext) {
        this.isHasNext = isHasNext;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Keep
    public static class VideosBean implements Serializable {
        private String classifyId;
        private String classifyName;
        private String topicUrl;
        /**
         * Kept as raw text, which nothing here parses into a color.
         */
        private String topicColor;
        private String describe;
        private String name;
        /**
         * A String rather than a number, so any arithmetic on it needs parsing, and parsing fails
         * for null or non-numeric text.
         */
        private String count;
        private List<com.quaronia.finevideo.mvp.model.bean.VideoItem> videoTemplates;

        public String getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(String classifyId) {
            this.classifyId = classifyId;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public List<com.quaronia.finevideo.mvp.model.bean.VideoItem> getVideoTemplates() {
            return videoTemplates;
        }

        public void setVideoTemplates(List<com.quaronia.finevideo.mvp.model.bean.VideoItem> videoTemplates) {
            this.videoTemplates = videoTemplates;
        }

        public String getTopicUrl() {
            return topicUrl;
        }

        public void setTopicUrl(String topicUrl) {
            this.topicUrl = topicUrl;
        }

        public String getTopicColor() {
            return topicColor;
        }

        public void setTopicColor(String topicColor) {
            this.topicColor = topicColor;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
