/*
 * Holds a paged list of works grouped by a date string. The outer object carries video and visit
 * counts, the current page and a has-next flag, and each VideoListBean pairs one date with its
 * VideosBean entries. Each entry carries its ids, name and cover, the list of users who liked it,
 * a show-all flag and a progress code. Nothing sorts, merges or counts here, so videoCount need
 * not match the number of entries across all groups.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class VideosByDataResponse implements Serializable {
    private int videoCount;
    private int visitCount;
    private int currPage;
    /**
     * The accessors are isHasNext() and setHasNext(), so bean tools see a property named hasNext.
     * It is false until set.
     */
    private boolean isHasNext;
    private List<VideoListBean> videoList;

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public boolean isHasNext() {
        return isHasNext;
    }

    public void setHasNext(boolean isHasNext) {
        this.isHasNext = isHasNext;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    @Keep
    public static class VideoListBean implements Serializable {
        /**
         * Kept as text, and this class neither parses it nor orders groups by it.
         */
        private String date;
        private List<VideosBean> videos;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Returns the nested VideoListBean.VideosBean, a different class from
         * VideoListResponse.VideosBean despite the same simple name, so imports must pick the
         * right one.
         */
        public List<VideoListBean.VideosBean> getVideos() {
            return videos;
        }

        public void setVideos(List<VideosBean> videos) {
            this.videos = videos;
        }

        @Keep
        public static class VideosBean implements Serializable {
            private String id;
            private String name;
            private String coverUrl;
            private String videoId;
            private String videoTemplateId;
            /**
             * Null until set. LikeInfoResponse carries a list of the same element type under the
             * name likeUser.
             */
            private List<String> allLikeUser;
            /**
             * The accessors are isShowAllUser() and setShowAllUser(), so the bean property is
             * showAllUser. It starts false.
             */
            private boolean isShowAllUser;
            /**
             * An int code that reads 0 until set.
             */
            private int progressState;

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

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getVideoTemplateId() {
                return videoTemplateId;
            }

            public void setVideoTemplateId(String videoTemplateId) {
                this.videoTemplateId = videoTemplateId;
            }

            public List<String> getAllLikeUser() {
                return allLikeUser;
            }

            public void setAllLikeUser(List<String> allLikeUser) {
                this.allLikeUser = allLikeUser;
            }

            public boolean isShowAllUser() {
                return isShowAllUser;
            }

            public void setShowAllUser(boolean isShowAllUser) {
                this.isShowAllUser = isShowAllUser;
            }

            public int getProgressState() {
                return progressState;
            }

            public void setProgressState(int progressState) {
                this.progressState = progressState;
            }
        }
    }
}
