/*
 * Groups LocalFile entries under a folder name and a cover string; nothing here keeps the cover in
 * step with the list.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class LocalFolder implements Serializable {
    private String name;
    private String cover;
    /**
     * Null until set. The setter stores the caller's own list, so later changes to that list show
     * here.
     */
    private List<LocalFile> localFiles;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public List<LocalFile> getLocalFiles() {
        return localFiles;
    }

    public void setLocalFiles(List<LocalFile> localFiles) {
        this.localFiles = localFiles;
    }
}
