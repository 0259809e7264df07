/*
 * Carries everything fetched for one template in a flat, mutable object: identifiers, lock and
 * type codes, the collected flag, media and JSON resource addresses, author display fields, GIF
 * size and text. None of the getters compute or combine anything, so every field reads exactly
 * what was last set. Unset strings read null, while unset ints and booleans read 0 and false.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 模板详情
 */
@Keep
public class VideoDetailResponse implements Serializable {
    /**
     * Three separate identifiers follow (id, videoId, videoTemplateId). They are set
     * independently, and nothing here keeps them consistent.
     */
    private String id;
    private String videoId;
    private String videoTemplateId;
    private String name;
    private int templateType;
    /**
     * lockType and templateLockType are distinct int fields, both defaulting to 0.
     * RankListResponse entries carry only templateLockType.
     */
    private int lockType;
    private int templateLockType;
    private int videoType;
    /**
     * The accessors are isCollect() and setCollect(), so bean tools call the property collect.
     * CollectRequest, by contrast, sends collection state as an int collectType.
     */
    private boolean isCollect;
    /**
     * coverUrl and coverGifUrl are independent, so either can be null while the other is set.
     */
    private String coverUrl;
    private String coverGifUrl;
    private String videoUrl;
    /**
     * The three JSON addresses are plain strings, and this class does not fetch or parse what they
     * point to.
     */
    private String uiJsonUrl;
    private String configJsonUrl;
    private String extraJsonUrl;
    private String materialUrl;
    private String userAvatarUrl;
    private String userNickname;
    /**
     * gifWidth and gifHeight read 0 until set, so a width to height ratio built from them is
     * undefined whenever gifHeight is still 0.
     */
    private int gifWidth;
    private int gifHeight;
    /**
     * An int, not a boolean, and it reads 0 until set.
     */
    private int bigHead;
    private String content;
    /**
     * Kept as an opaque string with no checking in this class.
     */
    private String verification;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoTemplateId() {
        return videoTemplateId;
    }

    public void setVideoTemplateId(String videoTemplateId) {
        this.videoTemplateId = videoTemplateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public int getTemplateLockType() {
        return templateLockType;
    }

    public void setTemplateLockType(int templateLockType) {
        this.templateLockType = templateLockType;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverGifUrl() {
        return coverGifUrl;
    }

    public void setCoverGifUrl(String coverGifUrl) {
        this.coverGifUrl = coverGifUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getUiJsonUrl() {
        return uiJsonUrl;
    }

    public void setUiJsonUrl(String uiJsonUrl) {
        this.uiJsonUrl = uiJsonUrl;
    }

    public String getConfigJsonUrl() {
        return configJsonUrl;
    }

    public void setConfigJsonUrl(String configJsonUrl) {
        this.configJsonUrl = configJsonUrl;
    }

    public String getExtraJsonUrl() {
        return extraJsonUrl;
    }

    public void setExtraJsonUrl(String extraJsonUrl) {
        this.extraJsonUrl = extraJsonUrl;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public int getGifWidth() {
        return gifWidth;
    }

    public void setGifWidth(int gifWidth) {
        this.gifWidth = gifWidth;
    }

    public int getGifHeight() {
        return gifHeight;
    }

    public void setGifHeight(int gifHeight) {
        this.gifHeight = gifHeight;
    }

    public int getBigHead() {
        return bigHead;
    }

    public void setBigHead(int bigHead) {
        this.bigHead = bigHead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }
}
