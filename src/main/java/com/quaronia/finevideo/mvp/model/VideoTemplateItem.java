/*
 * Serializable holder for one template entry that the detail page pages through. It is filled
 * either field by field through its setters or in one step by exchangeByVideoItem, which copies
 * seven values from a list VideoItem. isAdItemType applies the same itemType == 2 test that
 * VideoItem uses, so an entry copied over keeps its ad status.
 */
package com.quaronia.finevideo.mvp.model;

import androidx.annotation.Keep;

import com.quaronia.finevideo.mvp.model.bean.VideoItem;

import java.io.Serializable;

/**
 * 详情页翻页用的模板条目
 */
@Keep
public class VideoTemplateItem implements Serializable {
    private String templateId;
    private String templateName;
    private String coverUrl;
    private int templateLockType;
    private int templateType;
    private int videoType;
    /**
     * Copied as is from VideoItem; the value 2 marks an ad entry rather than a template.
     */
    private int itemType;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getTemplateLockType() {
        return templateLockType;
    }

    public void setTemplateLockType(int templateLockType) {
        this.templateLockType = templateLockType;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * 广告条目（itemType 2）不是模板
     */
    public boolean isAdItemType() {
        return itemType == 2;
    }

    /**
     * 由列表返回的模板条目填充
     */
    public void exchangeByVideoItem(VideoItem item) {
        // item must be non-null, or this first read throws NullPointerException. templateId takes
        // the item's id, not its separate templateId field. coverUrl may come over as null,
        // because VideoItem allows a null cover.
        templateId = item.getId();
        templateName = item.getName();
        coverUrl = item.getCoverUrl();
        templateLockType = item.getTemplateLockType();
        templateType = item.getTemplateType();
        videoType = item.getVideoType();
        itemType = item.getItemType();
    }
}
