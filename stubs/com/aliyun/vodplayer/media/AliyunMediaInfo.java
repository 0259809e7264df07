// Stand-in for the Aliyun VOD player 3.x: what the player knows of the prepared video.
package com.aliyun.vodplayer.media;

public class AliyunMediaInfo {
    private int duration;

    /** Milliseconds. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
