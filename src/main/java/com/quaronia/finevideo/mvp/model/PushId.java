package com.quaronia.finevideo.mvp.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 推送消息 id
 */
@Keep
public class PushId implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
