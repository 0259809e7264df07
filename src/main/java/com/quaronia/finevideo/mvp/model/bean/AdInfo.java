/*
 * Serializable bean for one ad: its ids and name, where a tap leads (a redirect type code plus a
 * URL) and its picture, given as a single URL or as a list. Each getter returns the field as set,
 * so an unset field is null, or 0 for redirectType.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class AdInfo implements Serializable {
    private String id;
    private String adName;
    private String statAdId;
    private int redirectType;
    private String redirectUrl;
    private String picUrl;
    /**
     * The setter stores the caller's list and the getter returns that same list, so a change made
     * on either side shows through.
     */
    private List<String> picUrlList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getStatAdId() {
        return statAdId;
    }

    public void setStatAdId(String statAdId) {
        this.statAdId = statAdId;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }
}
