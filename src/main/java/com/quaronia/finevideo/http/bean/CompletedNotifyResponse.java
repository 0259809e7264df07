/*
 * Carries two strings, userWorkId and popupType, through plain getters and setters. Both stay null
 * until set, and nothing here validates or converts them.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CompletedNotifyResponse implements Serializable {
    private String userWorkId;
    private String popupType;

    public String getUserWorkId() {
        return userWorkId;
    }

    public void setUserWorkId(String userWorkId) {
        this.userWorkId = userWorkId;
    }

    public String getPopupType() {
        return popupType;
    }

    public void setPopupType(String popupType) {
        this.popupType = popupType;
    }
}
