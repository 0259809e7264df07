/*
 * Groups three lists: two banner lists of AdInfo and a list of Hot topics, each topic carrying its
 * own list of VideoItem. Every list is null until set, and a Hot object's fields are independent
 * of the banners. The nesting serializes only if the AdInfo and VideoItem elements are
 * serializable too.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class RankHomeInfo implements Serializable {
    /**
     * Has the same element type as listUpBanner, but the two lists are stored and returned
     * separately, so one can be empty while the other is not.
     */
    private List<com.quaronia.finevideo.mvp.model.bean.AdInfo> listDesignerBanner;
    private List<com.quaronia.finevideo.mvp.model.bean.AdInfo> listUpBanner;
    private List<Hot> hotTopicList;

    public List<com.quaronia.finevideo.mvp.model.bean.AdInfo> getListDesignerBanner() {
        return listDesignerBanner;
    }

    public void setListDesignerBanner(List<com.quaronia.finevideo.mvp.model.bean.AdInfo> listDesignerBanner) {
        this.listDesignerBanner = listDesignerBanner;
    }

    public List<com.quaronia.finevideo.mvp.model.bean.AdInfo> getListUpBanner() {
        return listUpBanner;
    }

    public void setListUpBanner(List<com.quaronia.finevideo.mvp.model.bean.AdInfo> listUpBanner) {
        this.listUpBanner = listUpBanner;
    }

    public List<Hot> getHotTopicList() {
        return hotTopicList;
    }

    public void setHotTopicList(List<Hot> hotTopicList) {
        this.hotTopicList = hotTopicList;
    }

    @Keep
    public static class Hot implements Serializable {
        private String id;
        private String name;
        private String coverUrl;
        private String title;
        private int currType;
        private List<com.quaronia.finevideo.mvp.model.bean.VideoItem> videoList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        /**
         * Unlike the other Hot fields, title and currType have getters but no setters, so Java
         * code can't assign them. They stay null and 0 unless the fields are written directly.
         */
        public String getTitle() {
            return title;
        }

        public int getCurrType() {
            return currType;
        }

        public List<com.quaronia.finevideo.mvp.model.bean.VideoItem> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<com.quaronia.finevideo.mvp.model.bean.VideoItem> videoList) {
            this.videoList = videoList;
        }
    }
}
