package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import com.quaronia.finevideo.mvp.model.db.LocalCreation;

import java.io.Serializable;
import java.util.List;

/**
 * 本地作品分页：当前页的作品
 */
@Keep
public class LocalCreationResponse implements Serializable {
    private List<LocalCreation> videoList;

    public List<LocalCreation> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<LocalCreation> videoList) {
        this.videoList = videoList;
    }
}
