/*
 * Wraps the fontInfoList of TextFont items, which is null until set. getFontInfoList returns the
 * stored list itself, so changes made through it show up in this object.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TextFontResponse implements Serializable {
    private List<com.quaronia.finevideo.mvp.model.bean.TextFont> fontInfoList;

    public List<com.quaronia.finevideo.mvp.model.bean.TextFont> getFontInfoList() {
        return fontInfoList;
    }

    public void setFontInfoList(List<com.quaronia.finevideo.mvp.model.bean.TextFont> fontInfoList) {
        this.fontInfoList = fontInfoList;
    }
}
