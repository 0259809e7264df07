/*
 * Pairs a playAuth string with a VideoMeta holding an id, title, cover address and duration.
 * Either may be null until set, so reading getVideoMeta().getDuration() needs a null check on the
 * meta first.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PlayResponse implements Serializable {
    /**
     * Kept as an opaque string, which nothing here parses or checks.
     */
    private String playAuth;
    private VideoMeta videoMeta;

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public VideoMeta getVideoMeta() {
        return videoMeta;
    }

    public void setVideoMeta(VideoMeta videoMeta) {
        this.videoMeta = videoMeta;
    }

    @Keep
    public static class VideoMeta implements Serializable {
        /**
         * Set independently of the videoId sent in PlayRequest, and nothing here checks that the
         * two match.
         */
        private String videoId;
        private String title;
        private String coverUrl;
        /**
         * A float, not an int, so fractional durations are kept. It reads 0.0 until set.
         */
        private float duration;

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public float getDuration() {
            return duration;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }
    }
}
