/*
 * Pairs a java.io.File with an integer itemType. The three constructors set neither, only the
 * type, or both at once.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ImgFileBeanResponse implements Serializable {
    private java.io.File file;
    private int itemType;

    public ImgFileBeanResponse() {
    }

    /**
     * Leaves file null, so code reading a row built this way must not assume a file exists.
     */
    public ImgFileBeanResponse(int itemType) {
        this.itemType = itemType;
    }

    public ImgFileBeanResponse(java.io.File file, int itemType) {
        this.file = file;
        this.itemType = itemType;
    }

    public java.io.File getFile() {
        return file;
    }

    public void setFile(java.io.File file) {
        this.file = file;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
