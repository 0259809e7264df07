/*
 * Holds only the downloadUrl string, which is null until set. The watermark and share choices made
 * in VideoDownLoadRequest are not echoed back here.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class VideoDownResponse implements Serializable {
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
