/*
 * Describes one material by a group number, a UI index, a string key, a name and a type code. All
 * of them are set and read through accessors with no checks.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Material implements Serializable {
    private int group;
    private int uiIndex;
    /**
     * key is the only string identifier; nothing here enforces that it is unique.
     */
    private String key;
    private String name;
    private int type;

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getUiIndex() {
        return uiIndex;
    }

    public void setUiIndex(int uiIndex) {
        this.uiIndex = uiIndex;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
