/*
 * Serializable result of one operation: a success flag and an optional message.
 */
package com.quaronia.finevideo.mvp.model.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 一次操作的结果
 */
@Keep
public class CommonResult implements Serializable {
    private boolean isSuccess;
    private String message;

    /**
     * The no-argument constructor leaves isSuccess false and message null, and the one-argument
     * constructor leaves message null.
     */
    public CommonResult() {
    }

    public CommonResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public CommonResult(boolean isSuccess, String message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
