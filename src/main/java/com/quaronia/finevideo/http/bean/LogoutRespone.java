/*
 * Wraps one field, lastLoginType, held as a String even though LoginRequest sends its loginType as
 * an Int.
 */
package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 退出登录返回
 */
@Keep
public class LogoutRespone implements Serializable {
    private String lastLoginType;

    public String getLastLoginType() {
        return lastLoginType;
    }

    public void setLastLoginType(String lastLoginType) {
        this.lastLoginType = lastLoginType;
    }
}
