/*
 * Describes a text font by a numeric id, a name, a font address and a sort key, all read and
 * written through accessors.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TextFont implements Serializable {
    /**
     * id is a long, unlike the String ids of other beans here, so it cannot be null and defaults
     * to 0.
     */
    private long id;
    private String name;
    private String fontUrl;
    private int sort;

    public TextFont() {
    }

    /**
     * Builds a font with no fontUrl, so code that loads a font from it must check for null first.
     */
    public TextFont(long id, String name, int sort) {
        this.id = id;
        this.name = name;
        this.sort = sort;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
