package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CompletedNotifyResponse implements Serializable {
    private String userWorkId;
    private int popupType;

    public String getUserWorkId() {
        return userWorkId;
    }

    public void setUserWorkId(String userWorkId) {
        this.userWorkId = userWorkId;
    }

    public int getPopupType() {
        return popupType;
    }

    public void setPopupType(int popupType) {
        this.popupType = popupType;
    }
}
