/*
 * Carries one template entry: an id, a name, a cover address, two integer type codes, a local path
 * and an itemType integer. It can be built empty and filled through setters, or filled at once by
 * the seven-argument constructor. Nothing here checks or derives any field.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DiyTemplateItem implements Serializable {
    private String id;
    private String name;
    private String coverUrl;
    private int templateType;
    private int templateLockType;
    private String localPath;
    private int itemType;

    /**
     * Leaves every String null and every int 0, for code that fills the fields through setters.
     */
    public DiyTemplateItem() {
    }

    /**
     * Takes the fields in declaration order. Neighbouring arguments share a type (three Strings,
     * then two ints), so swapped arguments still compile; keep call sites in this order.
     */
    public DiyTemplateItem(String id, String name, String coverUrl, int templateType, int templateLockType, String localPath, int itemType) {
        this.id = id;
        this.name = name;
        this.coverUrl = coverUrl;
        this.templateType = templateType;
        this.templateLockType = templateLockType;
        this.localPath = localPath;
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public int getTemplateLockType() {
        return templateLockType;
    }

    public void setTemplateLockType(int templateLockType) {
        this.templateLockType = templateLockType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
