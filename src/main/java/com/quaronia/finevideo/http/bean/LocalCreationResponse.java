/*
 * The page list and the total are set separately, so count need not equal the size of videoList.
 * count reads 0 until set, while videoList reads null.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import com.quaronia.finevideo.mvp.model.db.UploadVideo;

import java.io.Serializable;
import java.util.List;

/**
 * 本地作品分页：当前页的作品，与作品总数
 */
@Keep
public class LocalCreationResponse implements Serializable {
    private List<UploadVideo> videoList;
    private int count;

    public List<UploadVideo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<UploadVideo> videoList) {
        this.videoList = videoList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
