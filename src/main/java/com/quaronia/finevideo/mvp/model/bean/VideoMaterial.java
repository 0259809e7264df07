/*
 * Holds the input path of a video; the path is null until setInputPath runs and is never checked.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 选中的视频素材
 */
@Keep
public class VideoMaterial implements Serializable {
    private String inputPath;

    public String getInputPath() {
        return inputPath;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }
}
